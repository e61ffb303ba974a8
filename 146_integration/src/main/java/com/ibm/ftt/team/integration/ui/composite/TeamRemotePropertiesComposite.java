/*
 * Builds a properties panel that lets the user choose, for one workspace file, a content type
 * (binary or text), a remote encoding and a record length, then stores the choices as persistent
 * properties of that file. Each setting is a group of radio buttons. Each button shows one
 * candidate value and where it came from, and a last "Other" row holds an editor plus an italic
 * label showing the file's own stored value. When built, each group picks its starting button from
 * the stored origin, or else from its own precedence rules. The page's apply/ok, cancel/reset and
 * defaults calls fan out to all three groups. The content type group pushes a binary flag to the
 * record length group, which is only enabled while the chosen content type resolves to binary.
 */
package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;
import com.ibm.ftt.team.integration.util.TeamRemoteIntegrationFileUtil;
import com.ibm.idz.system.utils2.TeamFileUtils;
import com.ibm.idz.system.utils2.teamremote.LreclMappingUtils;
import com.ibm.idz.system.utils2.teamremote.TeamPersistentPropertyFileUtils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.ui.ide.IDEEncoding;

/**
 * The page actions map onto three private helpers: apply and ok persist, cancel and reset revert
 * to the values read at construction, and defaults re-picks the source without using the stored
 * origin.
 */
public class TeamRemotePropertiesComposite extends AbstractTeamRemotePropertiesComposite {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The spinner range comes from system properties. SPINNER_MIN is also the threshold below
	 * which a record length candidate is not used to pick the starting button.
	 */
	private final static int SPINNER_MIN = TeamPersistentPropertyFileUtils.getDefaultRecordLengthMinFromSystemProperty();
	private final static int SPINNER_MAX = TeamPersistentPropertyFileUtils.getDefaultRecordLengthMaxFromSystemProperty();

	/**
	 * Zero digits keeps the spinner on whole numbers; the arrows step by 1 and page keys step by
	 * 10.
	 */
	private final static int SPINNER_DIGITS = 0;
	private final static int SPINNER_INCREMENT = 1;
	private final static int SPINNER_PAGEINCREMENT = 10;

	/**
	 * Maps a tri-state flag to the stored content type constants: null gives "", TRUE gives
	 * "binary" and FALSE gives "text".
	 */
	private static String getContentTypeFromBoolean(Boolean isBinary) {
		return isBinary == null ? "" : isBinary ? "binary" : "text"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * Converts the binary-transfer flag reported by TeamFileUtils into the same "", "binary" or
	 * "text" constants used for the other candidates.
	 */
	private static String getContentTypeFromTeamIntegration(IFile file) {

		Boolean isBinaryTeamRemoteValue = TeamFileUtils.isBinaryTransfer(file, false);
		String teamRemoteValueString = getContentTypeFromBoolean(isBinaryTeamRemoteValue);

		return teamRemoteValueString;

	}

	/**
	 * Copies the control's first FontData, sets it to italic and installs a new Font built from
	 * it.
	 */
	private static void italicize(Control control) {
		FontData fontData = control.getFont().getFontData()[0];
		fontData.setStyle(SWT.ITALIC);
		control.setFont(new Font(control.getDisplay(), fontData));
	}

	/**
	 * Each candidate button spans all three grid columns, so it takes a whole row. It starts
	 * unselected; the owning group sets the real selection afterwards.
	 */
	private static Button createSelectableButton(Group group, String buttonValue, SelectionAdapter selectListener) {
		Button button = new Button(group, SWT.RADIO);
		button.setText(buttonValue);

		/* radio button is to span .. radio and the two texts */
		GridData data = new GridData();
		data.horizontalSpan = 3;
		button.setLayoutData(data);

		button.addSelectionListener(selectListener);
		button.setSelection(false);

		return button;
	}

	/**
	 * The Other button takes only the first column, which leaves the second column for the editor
	 * and the third for the info label.
	 */
	private static Button createOtherButton(Group group, SelectionAdapter selectListener) {
		String buttonValue = Messages.Remote_OtherButton;

		Button button = new Button(group, SWT.RADIO);
		button.setText(buttonValue);

		/* radio button is to span just 1 */
		GridData data = new GridData();
		data.horizontalSpan = 1;
		button.setLayoutData(data);

		button.addSelectionListener(selectListener);
		button.setSelection(false);

		return button;
	}

	/**
	 * Builds an editable combo, so the user can type a value that is not in the list. It starts
	 * disabled and is enabled only while Other is selected.
	 */
	private static Combo createOtherCombo(Group group, String comboSelectValue, String... items) {
		/* other combo is to span 1 "column" */
		GridData comboData = new GridData();
		comboData.horizontalSpan = 1;

		Combo combo = new Combo(group, SWT.NONE);
		combo.setLayoutData(comboData);
		combo.setItems(items);
		selectInCombo(combo, comboSelectValue);
		combo.setEnabled(false);
		return combo;
	}

	/**
	 * Same as createOtherCombo, but the text cannot be typed. The preselect value must match a
	 * displayed item, ignoring case, or no item is selected.
	 */
	private static Combo createOtherComboReadOnly(Group group, String comboSelectValue, String... items) {
		/* other combo is to span 1 "column" and have text read-only */
		GridData comboData = new GridData();
		comboData.horizontalSpan = 1;

		Combo combo = new Combo(group, SWT.READ_ONLY);
		combo.setLayoutData(comboData);
		combo.setItems(items);
		selectInCombo(combo, comboSelectValue);
		combo.setEnabled(false);
		return combo;
	}

	/**
	 * Builds the bordered Other spinner, filling its column horizontally. Its value, range and
	 * steps are set through selectInSpinner, and it starts disabled until Other is chosen.
	 */
	private static Spinner createOtherSpinner(Group group, int spinnerStart, String... items) {
		/* other spinner is to span 1 "column" */
		GridData spinnerData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		spinnerData.horizontalSpan = 1;

		Spinner spinner = new Spinner(group, SWT.BORDER);
		spinner.setLayoutData(spinnerData);
		selectInSpinner(spinner, spinnerStart);
		spinner.setEnabled(false);
		return spinner;
	}

	/**
	 * The spinner's range and steps are set again on every call along with the value, so every
	 * caller shares the same system property bounds.
	 */
	private static void selectInSpinner(Spinner spinner, int value) {
		if (spinner != null) {
			spinner.setValues(value, SPINNER_MIN, SPINNER_MAX, SPINNER_DIGITS, SPINNER_INCREMENT, SPINNER_PAGEINCREMENT);
		}
	}

	/**
	 * Selects the first item equal to the value, ignoring case. With no match the combo keeps
	 * whatever selection it had before.
	 */
	private static void selectInCombo(Combo combo, String value) {
		String[] values = combo.getItems();
		for (int index = 0; index < values.length; index++) {
			if (values[index].equalsIgnoreCase(value)) {
				combo.select(index);
				break;
			}
		}
	}

	/**
	 * Created only when a file was given. They stay null otherwise, which is why every do* helper
	 * checks the file first.
	 */
	private ContentTypeGroup contentTypeGroup;
	private RemoteEncodingGroup remoteEncodingGroup;
	private RecordLengthGroup recordLengthGroup;

	public TeamRemotePropertiesComposite(Composite composite, IFile file) {
		super(composite, file);
	}

	@Override
	protected void createContents() {
		// Without a file no groups are created. The persist, revert and default paths below then
		// return early.
		if (file != null) {
			contentTypeGroup = new ContentTypeGroup(this, file);
			remoteEncodingGroup = new RemoteEncodingGroup(this, file);
			recordLengthGroup = new RecordLengthGroup(this, file);
			// The listener is added only after the record length group exists. Adding it
			// immediately pushes the current binary state, so the record length group starts
			// enabled or disabled to match.
			contentTypeGroup.addGroupChangeListener(recordLengthGroup);
		}
	}

	/**
	 * Each group writes its override value, its plain value and its origin to the file's
	 * persistent properties.
	 */
	private void doPersistChanges() {
		if (file == null) {
			return;
		}
		contentTypeGroup.persistValue(file);
		remoteEncodingGroup.persistValue(file);
		recordLengthGroup.persistValue(file);
	}

	private void doRevertChanges() {
		if (file == null) {
			return;
		}
		contentTypeGroup.resetValue();
		remoteEncodingGroup.resetValue();
		recordLengthGroup.resetValue();
	}

	private void doSetToDefaults() {
		if (file == null) {
			return;
		}
		contentTypeGroup.setToDefaultValue();
		remoteEncodingGroup.setToDefaultValue();
		recordLengthGroup.setToDefaultValue();
	}

	@Override
	public void apply() {
		doPersistChanges();
	}

	@Override
	public void ok() {
		doPersistChanges();
	}

	@Override
	public void defaults() {
		doSetToDefaults();
	}

	@Override
	public void cancel() {
		doRevertChanges();
	}

	@Override
	public void reset() {
		doRevertChanges();
	}

	/**
	 * Base for the three groups. The buttons and origins arrays are parallel, indexed by each
	 * subclass's *_ID_* constants with Other last. currentSelected is the chosen index that
	 * persistValue reads, and startingSelection is the index chosen at construction, which
	 * resetValue returns to.
	 */
	private abstract class TeamRemoteGroup {
		Button[] buttons;
		String[] origins;
		int startingSelection;
		int currentSelected = 0;

		/* map the origin string to positions indexed by String[] origins */
		protected int originToSelection(String origin) {
			/* default is last index */
			int select = origins == null ? 0 : origins.length - 1;
			if (origin != null && !origin.isEmpty() && origins != null) {
				for (select = 0; select < origins.length; ++select) {
					if (origin.equalsIgnoreCase(origins[select])) {
						break;
					}
				}
			}
			return select;
		}

		/* set the to "select" field; does not set the enabled of the "Other" combo */
		protected void setToValue(int value) {
			currentSelected = value;
			if (buttons != null && (value >= 0 && value < buttons.length)) {
				for (int i = 0; i < buttons.length; ++i) {
					buttons[i].setSelection(i == value);
				}
			}
		}

		/*
		 * This is only going to do some translation of the values for display when
		 * needed
		 */
		protected String selectButtonOriginString(String value, String origin) {
			String translateValue = translateValue(value);
			String translateOrigin = translateOrigin(origin);
			return Messages.bind(Messages.Remote_SelectButton, translateValue, translateOrigin);
		}

		/*
		 * This is only going to do some translation of the values for display when
		 * needed
		 */
		protected String otherStartingString(String value) {
			if (value == null) {
				return null;
			}
			String decodedValue = translateValue(value);
			return Messages.bind(Messages.Remote_OtherButton_Origin, decodedValue);
		}

		protected Button createSelectButton(Group group, String value, String origin, SelectionAdapter selectListener) {
			String buttonValue = selectButtonOriginString(value, origin);
			Button button = createSelectableButton(group, buttonValue, selectListener);
			return button;
		}

		/**
		 * The label goes in the third column of the Other row and is always italic, even when it
		 * has no text.
		 */
		protected void createOtherLabel(Group group, String label) {
			String otherString = otherStartingString(label);

			/* informational label is to span 1 "column" */
			GridData otherInfoLayoutData = new GridData();
			otherInfoLayoutData.horizontalSpan = 1;
			Label otherInfoLabel = new Label(group, SWT.NONE);
			otherInfoLabel.setLayoutData(otherInfoLayoutData);
			if (otherString != null) {
				otherInfoLabel.setText(otherString);
			}
			italicize(otherInfoLabel);
		}

		/**
		 * Subclasses must restore startingSelection and the editor's starting value, re-pick the
		 * source while ignoring the stored origin, and write the current choice to the file.
		 */
		abstract void resetValue();

		abstract void setToDefaultValue();

		abstract void persistValue(IFile file);
	}

	/**
	 * Four candidates, indexed as system, file-type mapping, team and Other. Any selection change,
	 * including the Other combo, is pushed to the registered listeners as a binary flag.
	 */
	private class ContentTypeGroup extends TeamRemoteGroup {
		private static final int CONTENTTYPE_ID_SYSTEM = 0;
		private static final int CONTENTTYPE_ID_TYPE = 1;
		private static final int CONTENTTYPE_ID_TEAM = 2;
		private static final int CONTENTTYPE_ID_OTHER = 3;

		private Combo contentTypeCombo;
		private String[] contentTypeValues;
		private Set<ContentGroupChangeListener> changeListeners;

		/**
		 * Parallel to the combo items: index 0 is blank, 1 is binary and 2 is text. The combo
		 * shows the translated labels, while persisting maps the index back to the untranslated
		 * constant.
		 */
		private String[] contentTypes = new String[] { "", "binary", "text" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		private String[] translatedContentTypes = new String[] { "", Messages.Remote_ContentType_Binary, Messages.Remote_ContentType_Text }; //$NON-NLS-1$

		protected ContentTypeGroup(Composite parent, IFile file) {
			super();
			changeListeners = new HashSet<ContentGroupChangeListener>(1);
			String persistedContentType = TeamPersistentPropertyFileUtils.getContentTypeFromTeamPersistentProperty(file);
			String persistedValueOrigin = TeamRemoteIntegrationFileUtil.getContentTypeOriginFromTeamPersistentProperty(file);

			// The type candidate comes from a primitive boolean, so it is always "binary" or
			// "text". The team candidate can also be "" when the team flag is null.
			String teamRemoteContentType = getContentTypeFromTeamIntegration(file);
			boolean isBinaryMapped = TeamRemoteIntegrationFileUtil.isFileMappedByExtensionToBinary(file);
			String fileTypeMapping = getContentTypeFromBoolean(isBinaryMapped);
			String defaultContentType = "text"; //$NON-NLS-1$
			String persistedOverrideContentType = TeamRemoteIntegrationFileUtil.getOverrideContentTypeFromTeamPersistentProperty(file);

			// The Other slot prefers the override content type and falls back to the plain stored
			// content type. It can still be null when neither property exists.
			this.contentTypeValues = new String[] { defaultContentType, fileTypeMapping, teamRemoteContentType,
					persistedOverrideContentType == null ? persistedContentType : persistedOverrideContentType };
			this.origins = new String[] { "system", "type", "team", "file" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

			/* content type group lays out its contents in 3 columns */
			Group group = new Group(parent, SWT.NONE);
			group.setText(Messages.Remote_ContentType_Group);
			group.setBackgroundMode(SWT.INHERIT_FORCE);

			GridData groupData = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupData);
			GridLayout groupLayout = new GridLayout(3, false);
			group.setLayout(groupLayout);

			/*
			 * create buttons (select the button that should start out selected, but 3 (Other) button is
			 * enabled) contentTypeCombo and Other Combo is greyed out until set enabled
			 */
			this.buttons = new Button[] { createSelectButton(group, this.contentTypeValues[CONTENTTYPE_ID_SYSTEM], origins[CONTENTTYPE_ID_SYSTEM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(CONTENTTYPE_ID_SYSTEM);
					notifyGroupChangeListeners();
					return;
				}
			}), createSelectButton(group, this.contentTypeValues[CONTENTTYPE_ID_TYPE], origins[CONTENTTYPE_ID_TYPE], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(CONTENTTYPE_ID_TYPE);
					notifyGroupChangeListeners();
					return;
				}
			}), createSelectButton(group, this.contentTypeValues[CONTENTTYPE_ID_TEAM], origins[CONTENTTYPE_ID_TEAM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(CONTENTTYPE_ID_TEAM);
					notifyGroupChangeListeners();
					return;
				}
			}), createOtherButton(group, new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(CONTENTTYPE_ID_OTHER);
					notifyGroupChangeListeners();
					return;
				}
			}), };
			// The stored constant is translated first because the outer static selectInCombo
			// compares against the displayed, translated items.
			contentTypeCombo = createOtherComboReadOnly(group,
					getTranslationFromConstant(this.contentTypeValues[CONTENTTYPE_ID_OTHER]),
					translatedContentTypes);
			// A read-only combo fires modify events when its selection changes, so picking binary
			// or text under Other re-evaluates the record length group at once.
			contentTypeCombo.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent arg0) {
					notifyGroupChangeListeners();
				}
			});

			createOtherLabel(group, this.contentTypeValues[CONTENTTYPE_ID_OTHER]);

			/* need to set the default selected button */
			String startOrigin = startingOrigin(persistedValueOrigin);
			startingSelection = originToSelection(startOrigin);
			setToValue(startingSelection);
		}

		/**
		 * Precedence: a stored origin wins, then any Other value (override or plain stored)
		 * selects "file", and only then the candidate rules apply.
		 */
		private String startingOrigin(String persistedValueOrigin) {
			if (persistedValueOrigin != null) {
				return persistedValueOrigin;
			}
			if (this.contentTypeValues[CONTENTTYPE_ID_OTHER] != null) {
				return "file"; //$NON-NLS-1$
			}
			return startingOrigin();
		}

		/**
		 * Binary wins over non-null: a team "binary" selects team, then a type "binary" selects
		 * type, then a non-null team value, then a non-null type value, else system.
		 * setToDefaultValue also uses this, so defaults never pick "file".
		 */
		private String startingOrigin() {
			if ("binary".equals(this.contentTypeValues[CONTENTTYPE_ID_TEAM])) { //$NON-NLS-1$
				return "team"; //$NON-NLS-1$
			}
			if ("binary".equals(this.contentTypeValues[CONTENTTYPE_ID_TYPE])) { //$NON-NLS-1$
				return "type"; //$NON-NLS-1$
			}
			if (this.contentTypeValues[CONTENTTYPE_ID_TEAM] != null) {
				return "team"; //$NON-NLS-1$
			}
			if (this.contentTypeValues[CONTENTTYPE_ID_TYPE] != null) {
				return "type"; //$NON-NLS-1$
			}
			return "system"; //$NON-NLS-1$
		}

		/**
		 * Hides the outer static selectInCombo for calls made inside this group. It selects by
		 * index from contentIndex, so it works whether the value is stored in English or in
		 * another case.
		 */
		private void selectInCombo(Combo combo, String value) {
			int position = contentIndex(value);
			combo.select(position);
		}

		/**
		 * Examples: null or "  " gives 0 (blank), "BINARY" gives 1, and "text" or any other
		 * non-blank string gives 2 (text).
		 */
		private int contentIndex(String value) {
			if (value == null || value.trim().isEmpty()) {
				// empty string
				return 0;
			}
			return contentTypes[1].equalsIgnoreCase(value) ? 1 : 2;
		}

		private String getTranslationFromConstant(String value) {
			int position = contentIndex(value);
			return translatedContentTypes[position];
		}

		/**
		 * The binary flag is worked out once and the same flag is given to every listener.
		 */
		private void notifyGroupChangeListeners() {
			if (changeListeners != null && !changeListeners.isEmpty()) {
				boolean isBinary = isBinary();
				for (ContentGroupChangeListener changeListener : changeListeners) {
					changeListener.setBinary(isBinary);
				}
			}
		}

		/* this just gets the value it is persisting */
		private boolean isBinary() {
			if (buttons == null) {
				return false;
			}
			boolean isOther = CONTENTTYPE_ID_OTHER == currentSelected;
			int comboSelectionIndex = contentTypeCombo.getSelectionIndex();
			String contentType = (isOther ? contentTypes[comboSelectionIndex] : contentTypeValues[currentSelected]);

			if (contentType == null || contentType.trim().isEmpty()) {
				// empty string
				return false;
			}
			return "binary".equalsIgnoreCase(contentType); //$NON-NLS-1$

		}

		/**
		 * The new listener gets the current state at once, so it does not wait for the next
		 * selection change to become consistent.
		 */
		public void addGroupChangeListener(ContentGroupChangeListener groupChangeListener) {
			// have the ContentTypeGroup change notify status to change
			if (changeListeners != null && groupChangeListener != null) {
				changeListeners.add(groupChangeListener);
				groupChangeListener.setBinary(isBinary());
			}
		}

		/**
		 * The combo goes back to blank, index 0, so a later switch to Other starts from an empty
		 * content type.
		 */
		public void setToDefaultValue() {
			String originOfContentType = startingOrigin();
			int selection = originToSelection(originOfContentType);
			this.setToValue(selection);
			// set combo back to blank
			this.contentTypeCombo.select(0);
			notifyGroupChangeListeners();
		}

		/**
		 * Restores both the starting button and the combo's starting value, then notifies
		 * listeners, since the binary state may have changed.
		 */
		public void resetValue() {
			this.setToValue(this.startingSelection);
			this.selectInCombo(this.contentTypeCombo, this.contentTypeValues[CONTENTTYPE_ID_OTHER]);
			notifyGroupChangeListeners();
		}

		/* set the to "select" field and state of the "Other" combo */
		@Override
		protected void setToValue(int value) {
			super.setToValue(value);
			if (this.contentTypeCombo != null) {
				this.contentTypeCombo.setEnabled(CONTENTTYPE_ID_OTHER == value);
			}
		}

		/**
		 * Example: Other with combo index 1 gives "binary" and stores TRUE, while a blank
		 * selection stores null. The same Boolean goes into both the override and the plain
		 * property, followed by the origin string of the chosen slot.
		 */
		public void persistValue(IFile file) {
			boolean isOther = CONTENTTYPE_ID_OTHER == currentSelected;
			int comboSelectionIndex = contentTypeCombo.getSelectionIndex();
			String contentType = (isOther ? contentTypes[comboSelectionIndex] : contentTypeValues[currentSelected]);
			boolean isEmpty = contentType == null || contentType.trim().isEmpty();
			Boolean isBinary = isEmpty ? null : "binary".equalsIgnoreCase(contentType); //$NON-NLS-1$
			TeamRemoteIntegrationFileUtil.setOverrideIsBinaryToTeamPersistentProperty(file, isBinary);
			TeamPersistentPropertyFileUtils.setIsBinaryToTeamPersistentProperty(file, isBinary);
			String contentTypeOrigin = origins[currentSelected];
			TeamRemoteIntegrationFileUtil.setContentTypeOriginToTeamPersistentProperty(file, contentTypeOrigin);
		}

	}

	/**
	 * Three candidates: the system default encoding, the team encoding and the file's override. It
	 * has no change listeners.
	 */
	private class RemoteEncodingGroup extends TeamRemoteGroup {
		private static final int REMOTEENCODING_ID_SYSTEM = 0;
		private static final int REMOTEENCODING_ID_TEAM = 1;
		private static final int REMOTEENCODING_ID_OTHER = 2;

		private Combo remoteEncodingCombo;
		private String[] remoteEncodingValues;

		@SuppressWarnings("unused")
		protected RemoteEncodingGroup(Composite parent, IFile file) {
			super();
			String teamRemoteEncoding = TeamFileUtils.getRemoteEncoding(file, false);
			String persistedEncoding = TeamPersistentPropertyFileUtils.getRemoteEncodingFromTeamPersistentProperty(file);
			String persistedValueOrigin = TeamRemoteIntegrationFileUtil.getRemoteEncodingOriginFromTeamPersistentProperty(file);

			String persistedOverrideEncoding = TeamRemoteIntegrationFileUtil.getOverrideRemoteEncodingFromTeamPersistentProperty(file);
			String defaultEncoding = TeamPersistentPropertyFileUtils.getDefaultRemoteEncodingFromSystemProperty();
			// Unlike content type, the Other slot holds only the override encoding. The plain
			// stored encoding shows up only as a combo choice.
			this.remoteEncodingValues = new String[] { defaultEncoding, teamRemoteEncoding, persistedOverrideEncoding };
			this.origins = new String[] { "system", "team", "file" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			/* remote encoding group lays out its contents in 3 columns */
			Group group = new Group(parent, SWT.NONE);
			group.setText(Messages.Remote_RemoteEncoding_Group);
			group.setBackgroundMode(SWT.INHERIT_FORCE);

			GridData groupData = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupData);
			GridLayout groupLayout = new GridLayout(3, false);
			group.setLayout(groupLayout);

			/*
			 * create buttons (select the button that should start out selected, but 2 (Other) button is
			 * enabled) remoteEncodingCombo and Other Combo is greyed out until set enabled
			 */
			this.buttons = new Button[] { createSelectButton(group, this.remoteEncodingValues[REMOTEENCODING_ID_SYSTEM], origins[REMOTEENCODING_ID_SYSTEM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(REMOTEENCODING_ID_SYSTEM);
					return;
				}
			}), createSelectButton(group, this.remoteEncodingValues[REMOTEENCODING_ID_TEAM], origins[REMOTEENCODING_ID_TEAM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(REMOTEENCODING_ID_TEAM);
					return;
				}
			}), createOtherButton(group, new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(REMOTEENCODING_ID_OTHER);
					return;
				}
			}), };

			// The combo list is built from the candidates and the IDE's known encodings, skipping
			// nulls.
			List<?> ideEncodings = IDEEncoding.getIDEEncodings();
			int ideEncodingsSize = ideEncodings == null ? 0 : ideEncodings.size();
			// Set to keep only unique encoding values
			Set<String> encodingChoices = new LinkedHashSet<String>(5 + ideEncodingsSize);
			// The blank entry is added first so it is index 0, which setToDefaultValue selects to
			// clear the combo.
			encodingChoices.add(""); //$NON-NLS-1$
			if (defaultEncoding != null) {
				encodingChoices.add(defaultEncoding);
			}
			if (teamRemoteEncoding != null) {
				encodingChoices.add(teamRemoteEncoding);
			}
			if (persistedEncoding != null) {
				encodingChoices.add(persistedEncoding);
			}
			if (persistedOverrideEncoding != null) {
				encodingChoices.add(persistedOverrideEncoding);
			}

			if (ideEncodings != null) {
				for (Object enc : ideEncodings) {
					if (enc != null) {
						encodingChoices.add(enc.toString());
					}
				}
			}

			String[] encodings = encodingChoices.toArray(new String[encodingChoices.size()]);
			// An editable combo, so the user can type an encoding that is not in the list.
			// persistValue reads the typed text.
			remoteEncodingCombo = createOtherCombo(group,
					this.remoteEncodingValues[REMOTEENCODING_ID_OTHER],
					encodings);

			createOtherLabel(group, this.remoteEncodingValues[REMOTEENCODING_ID_OTHER]);

			/* need to set the default selected button */
			String startingOrigin = startingOrigin(persistedValueOrigin);
			startingSelection = originToSelection(startingOrigin);
			setToValue(startingSelection);

		}

		/**
		 * Precedence: a stored origin wins, then a non-null override selects "file", then the
		 * value-based rule.
		 */
		private String startingOrigin(String persistedValueOrigin) {
			if (persistedValueOrigin != null) {
				return persistedValueOrigin;
			}
			if (this.remoteEncodingValues[REMOTEENCODING_ID_OTHER] != null) {
				return "file"; //$NON-NLS-1$
			}
			return startingOrigin();
		}

		/**
		 * Team wins whenever it reports a non-null encoding, otherwise system. setToDefaultValue
		 * uses this directly.
		 */
		private String startingOrigin() {
			if (this.remoteEncodingValues[REMOTEENCODING_ID_TEAM] != null) {
				return "team"; //$NON-NLS-1$
			}
			return "system"; //$NON-NLS-1$
		}

		/**
		 * Under Other the raw combo text is stored, so anything typed is written as is. Otherwise
		 * the chosen candidate, possibly null, is written to both properties along with the
		 * origin.
		 */
		public void persistValue(IFile ownerAsFile) {
			boolean isOther = REMOTEENCODING_ID_OTHER == currentSelected;
			String remoteEncoding = (isOther ? remoteEncodingCombo.getText() : remoteEncodingValues[currentSelected]);
			TeamRemoteIntegrationFileUtil.setOverrideRemoteEncodingToTeamPersistentProperty(ownerAsFile, remoteEncoding);
			TeamPersistentPropertyFileUtils.setRemoteEncodingToTeamPersistentProperty(ownerAsFile, remoteEncoding);
			String remoteEncodingOrigin = origins[currentSelected];
			TeamRemoteIntegrationFileUtil.setRemoteEncodingOriginToTeamPersistentProperty(ownerAsFile, remoteEncodingOrigin);
		}

		public void setToDefaultValue() {
			String remoteEncodingOrigin = startingOrigin();
			int selection = originToSelection(remoteEncodingOrigin);
			this.setToValue(selection);
			// set combo back to blank
			this.remoteEncodingCombo.select(0);
		}

		/**
		 * Uses the outer static selectInCombo. If the starting override is null or matches no
		 * item, the combo keeps its current text.
		 */
		public void resetValue() {
			this.setToValue(this.startingSelection);
			selectInCombo(remoteEncodingCombo, remoteEncodingValues[REMOTEENCODING_ID_OTHER]);
		}

		/* set the to "select" field and state of the "Other" combo */
		@Override
		protected void setToValue(int value) {
			super.setToValue(value);
			if (remoteEncodingCombo != null) {
				remoteEncodingCombo.setEnabled(REMOTEENCODING_ID_OTHER == value);
			}
		}

	}

	/**
	 * Group change notification interface
	 */
	private interface ContentGroupChangeListener {
		void setBinary(boolean binary);
	}

    /**
     * Five candidates: system default, preference mapping, project mapping, team and Other. Its
     * buttons are enabled only while the content type group resolves to binary.
     */
    private class RecordLengthGroup extends TeamRemoteGroup implements ContentGroupChangeListener {
		private static final int RECORDLENGTH_ID_SYSTEM = 0;
		private static final int RECORDLENGTH_ID_PREFERENCE = 1;
		private static final int RECORDLENGTH_ID_PROJECT = 2;
		private static final int RECORDLENGTH_ID_TEAM = 3;
		private static final int RECORDLENGTH_ID_OTHER = 4;

		private Spinner recordLengthSpinner;
		private Integer[] recordLengthValues;
		private String[] recordLengthStringValues;

		protected RecordLengthGroup(Composite parent, IFile file) {
			super();
			int teamRecLen = TeamFileUtils.getRecordLength(file, false);
			// A negative team record length is treated as no value, so it becomes null.
			Integer teamLreclInteger = (teamRecLen < 0 ? null : teamRecLen);
			Integer preferenceFileMappedLreclInteger = LreclMappingUtils.getPreferenceFileMappedRecordLength(file);
			Integer projectFileMappedLreclInteger = LreclMappingUtils.getProjectFileMappedRecordLength(file);
			Integer defaultLreclInteger = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();
			Integer persistedLreclInteger = TeamPersistentPropertyFileUtils.getRecordLengthFromTeamPersistentProperty(file);
			String persistedValueOrigin = TeamRemoteIntegrationFileUtil.getRecordLengthOriginFromTeamPersistentProperty(file);
			Integer persistedOverrideLreclInteger = TeamRemoteIntegrationFileUtil.getOverrideRecordLengthFromTeamPersistentProperty(file);

			// As with content type, the Other slot prefers the override record length and falls
			// back to the plain stored one.
			this.recordLengthValues = new Integer[] { defaultLreclInteger, preferenceFileMappedLreclInteger, projectFileMappedLreclInteger, teamLreclInteger, persistedOverrideLreclInteger == null ? persistedLreclInteger : persistedOverrideLreclInteger };
			this.recordLengthStringValues = new String[] { convertIntegerToString(recordLengthValues[RECORDLENGTH_ID_SYSTEM]), convertIntegerToString(recordLengthValues[RECORDLENGTH_ID_PREFERENCE]),
					convertIntegerToString(recordLengthValues[RECORDLENGTH_ID_PROJECT]), convertIntegerToString(recordLengthValues[RECORDLENGTH_ID_TEAM]), convertIntegerToString(recordLengthValues[RECORDLENGTH_ID_OTHER]) };
			this.origins = new String[] { "system", "preference", "project", "team", "file" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

			int defaultIntValue = defaultLreclInteger;
			// The spinner starts at the file's own value, or at the system default when there is
			// none. Out-of-range values are not clamped here.
			int startValue = recordLengthValues[RECORDLENGTH_ID_OTHER] == null ? defaultIntValue : recordLengthValues[RECORDLENGTH_ID_OTHER];

			/* record length group lays out its contents in 3 columns */
			Group group = new Group(parent, SWT.NONE);
			group.setText(Messages.Remote_RecordLength_Group);
			group.setBackgroundMode(SWT.INHERIT_FORCE);

			GridData groupData = new GridData(GridData.FILL_HORIZONTAL);
			group.setLayoutData(groupData);
			GridLayout groupLayout = new GridLayout(3, false);
			group.setLayout(groupLayout);

			/*
			 * create buttons (select the button that should start out selected, but 4 (Other) button is
			 * enabled) recordLengthSpinner and Other Spinner is greyed out until set enabled
			 */
			this.buttons = new Button[] { createSelectButton(group, this.recordLengthStringValues[RECORDLENGTH_ID_SYSTEM], origins[RECORDLENGTH_ID_SYSTEM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(RECORDLENGTH_ID_SYSTEM);
					return;
				}
			}), createSelectButton(group, this.recordLengthStringValues[RECORDLENGTH_ID_PREFERENCE], origins[RECORDLENGTH_ID_PREFERENCE], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(RECORDLENGTH_ID_PREFERENCE);
					return;
				}
			}), createSelectButton(group, this.recordLengthStringValues[RECORDLENGTH_ID_PROJECT], origins[RECORDLENGTH_ID_PROJECT], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(RECORDLENGTH_ID_PROJECT);
					return;
				}
			}), createSelectButton(group, this.recordLengthStringValues[RECORDLENGTH_ID_TEAM], origins[RECORDLENGTH_ID_TEAM], new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(RECORDLENGTH_ID_TEAM);
					return;
				}
			}), createOtherButton(group, new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					setToValue(RECORDLENGTH_ID_OTHER);
					return;
				}
			}), };

			// The spinner sits in the second column of the Other row; the label after it shows the
			// file's own value in italics.
			recordLengthSpinner = createOtherSpinner(group, startValue);

			createOtherLabel(group, this.recordLengthStringValues[RECORDLENGTH_ID_OTHER]);

			/* need to set the default selected button */
			String startingOrigin = startingOrigin(persistedValueOrigin);
			startingSelection = originToSelection(startingOrigin);
			setToValue(startingSelection);
		}

		/**
		 * A stored origin wins. The Other value selects "file" only when it is at least
		 * SPINNER_MIN; for example, with a minimum of 1, a stored 0 falls through to the candidate
		 * rules.
		 */
		private String startingOrigin(String persistedValueOrigin) {
			if (persistedValueOrigin != null) {
				return persistedValueOrigin;
			}
			if (this.recordLengthValues[RECORDLENGTH_ID_OTHER] != null
					&& this.recordLengthValues[RECORDLENGTH_ID_OTHER] >= SPINNER_MIN) {
				return "file"; //$NON-NLS-1$
			}
			return startingOrigin();
		}

		/**
		 * Priority is team, then project, then preference, each counted only when non-null and at
		 * least SPINNER_MIN, else system.
		 */
		private String startingOrigin() {
			if (this.recordLengthValues[RECORDLENGTH_ID_TEAM] != null
					&& this.recordLengthValues[RECORDLENGTH_ID_TEAM] >= SPINNER_MIN) {
				return "team"; //$NON-NLS-1$
			}
			if (this.recordLengthValues[RECORDLENGTH_ID_PROJECT] != null
					&& this.recordLengthValues[RECORDLENGTH_ID_PROJECT] >= SPINNER_MIN) {
				return "project"; //$NON-NLS-1$
			}
			if (this.recordLengthValues[RECORDLENGTH_ID_PREFERENCE] != null
					&& this.recordLengthValues[RECORDLENGTH_ID_PREFERENCE] >= SPINNER_MIN) {
				return "preference"; //$NON-NLS-1$
			}
			return "system"; //$NON-NLS-1$
		}

		/**
		 * The buttons follow the flag. The spinner is enabled only when the group is enabled and
		 * Other is the selected button, so a disabled group never leaves an editable spinner.
		 */
		protected void setEnabled(boolean enabled) {
			if (buttons != null) {
				for (int buttonSelect = 0; buttonSelect < buttons.length; buttonSelect++) {
					buttons[buttonSelect].setEnabled(enabled);
				}
			}
			if (recordLengthSpinner != null) {
				recordLengthSpinner.setEnabled(enabled ? buttons[RECORDLENGTH_ID_OTHER].getSelection() : false);
			}
		}

		/* content type changes enable or disable this group */
		@Override
		public void setBinary(boolean binary) {
			setEnabled(binary);
		}

		@Override
		public void persistValue(IFile file) {
			boolean isOther = RECORDLENGTH_ID_OTHER == currentSelected;
			Integer recordLengthInteger = null;
			String recordLengthString = null;
			if (isOther) {
				recordLengthString = recordLengthSpinner.getText();
				if (recordLengthString != null && !recordLengthString.isEmpty()) {
					recordLengthInteger = TeamPersistentPropertyFileUtils.convertStringToInteger(recordLengthString);
				}
			} else {
				recordLengthInteger = recordLengthValues[currentSelected];
				recordLengthString = recordLengthStringValues[currentSelected];
			}
			TeamRemoteIntegrationFileUtil.setOverrideRecordLengthToTeamPersistentProperty(file, recordLengthInteger);
			TeamPersistentPropertyFileUtils.setRecordLengthToTeamPersistentProperty(file, recordLengthInteger);
			String recordLengthOrigin = origins[currentSelected];
			TeamRemoteIntegrationFileUtil.setRecordLengthOriginToTeamPersistentProperty(file, recordLengthOrigin);
		}

		@Override
		public void setToDefaultValue() {
			String lreclOrigin = startingOrigin();
			int selection = originToSelection(lreclOrigin);
			this.setToValue(selection);
			this.setSpinnerToValue(null);
		}

		@Override
		public void resetValue() {
			this.setToValue(this.startingSelection);
			this.setSpinnerToValue(recordLengthValues[RECORDLENGTH_ID_OTHER]);
		}

		@Override
		protected void setToValue(int value) {
			super.setToValue(value);
			if (recordLengthSpinner != null) {
				recordLengthSpinner.setEnabled((RECORDLENGTH_ID_OTHER == value));
			}
		}

		/**
		 * The default is read from the system property again on each call. Example: with a range
		 * of 1 to 100, 250 or null gives the default, while 80 stays 80. The value actually set is
		 * returned.
		 */
		protected int setSpinnerToValue(Integer value) {
			Integer defaultLreclInteger = TeamPersistentPropertyFileUtils.getDefaultRecordLengthFromSystemProperty();
			int defaultIntValue = defaultLreclInteger;
			int val = value == null || value < SPINNER_MIN || value > SPINNER_MAX ? defaultIntValue : value;
			selectInSpinner(recordLengthSpinner, val);
			return val;
		}
	}
}
