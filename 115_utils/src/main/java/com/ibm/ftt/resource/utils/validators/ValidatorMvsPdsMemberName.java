/*
 * Validates a proposed member name for a partitioned data set, first against character rules from
 * a shared MVS name validator, then for uniqueness against a known name list, and finally by
 * looking the name up in the parent data set. Each constructor loads the error messages and reads
 * a preference that decides whether non-standard member names are accepted. checkForBadCharacters
 * stores the rejection message in invalid_mvsname_msg, so callers must read that field only after
 * it returns false. Names found to exist in the data set are cached, so later checks skip the
 * lookup.
 */
package com.ibm.ftt.resource.utils.validators;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.resources.core.impl.events.SystemUIEventBroker;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.zosphysical.IZOSPartitionedDataSet;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.rse.services.clientserver.messages.SimpleSystemMessage;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.rse.ui.validators.ISystemValidator;
import org.eclipse.rse.ui.validators.ValidatorUniqueString;

public class ValidatorMvsPdsMemberName extends ValidatorUniqueString implements ISystemValidator { 
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." +  //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ; 	 //$NON-NLS-1$
	/**
	 * Used only by isSyntaxOk, for Eclipse's resource-name rules.
	 */
	protected IWorkspace workspace = ResourcesPlugin.getWorkspace();

	protected SystemMessage currentMessage;
	protected String comp = "ValidatorMvsPdsMemberName";

	public static final int MAX_FILENAME_LENGTH = 8;

	/**
	 * True if available name must be unique. Default is yes
	 */
	protected boolean fUnique;
	protected SystemMessage msg_Invalid;
	/**
	 * Rebuilt by checkForBadCharacters each time a name is rejected; null until the first
	 * rejection.
	 */
	protected SystemMessage invalid_mvsname_msg;
	protected boolean useUpperCase = true;
	protected String lengthMessage;

	protected String codeVariants = "";

	/**
	 * Stays -1 unless the list constructor sets it; getMaximumNameLength returns it unchanged.
	 */
	protected int nameLength = -1;

	protected String oldName;

	protected String oldExt;
	
	protected String encoding = null;
	
	protected String specialChars = null;
	
	protected boolean allowNonStandardMember = false;
	
	protected IZOSPartitionedDataSet parentPDS;
	
	/**
	 * Holds upper-cased, code-page-converted names already found in parentPDS; it is never
	 * cleared, so such a name stays rejected for the life of this validator.
	 */
	protected Set<String> searchedNameSet = null;

	/**
	 * Default constructor.
	 */
	public ValidatorMvsPdsMemberName() {
		super(new String[]{}, false);
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"), RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
		allowNonStandardMember = isAllowNonStandard();
		searchedNameSet = new HashSet<String>();
	}

	public ValidatorMvsPdsMemberName(String codeVariants, String encoding, final List<String> existingNameList, IZOSPartitionedDataSet parentPDS) {
		super(existingNameList, false);
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"), RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
		this.codeVariants = codeVariants;

		// The first existing name sets the length limit: for "ABC.cbl" the dot is at index 3, so
		// len is 8 + (7 - 3) = 12 and oldExt is "cbl"; an empty list gives 8 and no extension.
		oldName = (existingNameList.size() > 0) ? existingNameList.get(0) : "";
		int len = 8;
		int ind = oldName.indexOf('.');
		if (ind > -1) {
			len += (oldName.length() - ind);
			oldExt = oldName.substring(ind + 1);
		}
		this.nameLength = len;
		this.encoding = encoding;
		allowNonStandardMember = isAllowNonStandard();
		// specialChars is filled only when non-standard names are allowed; otherwise it stays null
		// when passed to the validator.
		if (allowNonStandardMember) {
			specialChars = IMVSNameValidator.singleton.getConvertedSpecialCharacters(new byte[] {(byte) 0xC0}, encoding);
		}
		this.parentPDS = parentPDS;
		searchedNameSet = new HashSet<String>();
	}
	
	private boolean isAllowNonStandard() {
		return PBResourceMvsUtils.getPreferenceStore().getBoolean("com.ibm.ftt.rse.mvs.preferences.mvs.show.nonstandard");
	}

	public ValidatorMvsPdsMemberName(final String[] existingNameList) {
		super(existingNameList, false);
		super.setErrorMessages(RSEUIPlugin.getPluginMessage("RSEG1006"), RSEUIPlugin.getPluginMessage("RSEG1007"));
		fUnique = true;
		msg_Invalid = RSEUIPlugin.getPluginMessage("RSEG1019");
		allowNonStandardMember = isAllowNonStandard();
		searchedNameSet = new HashSet<String>();
	}

	/**
	 * Return the descriptive string
	 */
	@Override
	public String toString() {
		return "ValidatorMvsPdsMemberName class"; //$NON-NLS-1$
	}

	/****************/
	/* API Methods */
	/****************/

	/**
	 * Configure the three possible error messages.
	 */
	public void setErrorMessages(SystemMessage msg_Empty, SystemMessage msg_NonUnique, SystemMessage msg_Invalid) {
		super.setErrorMessages(msg_Empty, msg_NonUnique);
		this.msg_Invalid = msg_Invalid;
	}

	/**
	 * Determines if the input name is syntactically correct.
	 * @return null if valid, else an appropriate error message describing what's invalid
	 */
	public SystemMessage isSyntaxOk(String newText) {
		// Only names that pass Eclipse's check reach the MVS character check, which also sets the
		// message returned next.
		IStatus status = workspace.validateName(newText, IResource.FILE);
		if (status.getCode() != IStatus.OK)
			return msg_Invalid;
		else
			if (!checkForBadCharacters(newText))
				return invalid_mvsname_msg;

		return null;
	}

	public int getMaximumNameLength() {
		return nameLength;
	}

	protected boolean checkForBadCharacters(String newText) {
		// A non-zero rc both rejects the name and selects the text of the new message.
		int rc = IMVSNameValidator.singleton.validateMemberName(newText, specialChars, encoding, allowNonStandardMember);
		if (rc != 0) {
			String msg = IMVSNameValidator.singleton.getErrorMessage(rc);

			invalid_mvsname_msg = new SimpleSystemMessage("com.ibm.ftt.resource.utils", IStatus.ERROR, msg);
			return false;
		}
		
		return true;
	}

	/**
	 * Validate the given string is valid
	 */
	@Override
	public SystemMessage validate(String text) {		
		// Upper-casing and converting before every check means cache entries, list comparison and
		// the lookup all use the same form of the name.
		text = text.toUpperCase();
		if (encoding != null) {
			text = CodepageUtil.convert(encoding, text);
		}
		if (!checkForBadCharacters(text)) {
			return invalid_mvsname_msg;
		} 
		// A name already found in the data set is rejected without a new lookup.
		if (searchedNameSet.contains(text)) {
			return msg_NonUnique;
		}
		
		// The superclass checks for an empty name and for names in the given list; any message it
		// returns wins before the data set is searched.
		SystemMessage msg = super.validate(text);
		if (msg != null) return msg;
		
		if (parentPDS != null) {
			// explicitly search the pds to verify uniqueness, cancelling related progress events meanwhile
			SystemUIEventBroker eventBroker = (SystemUIEventBroker) SystemUIEventBroker.getInstance();
			// Forced cancellation of these event ids is switched on only around findMember, and
			// the finally block switches it off even if the lookup throws.
			eventBroker.setForceCancel(true);
			eventBroker.addCancelEvent(82);
			eventBroker.addCancelEvent(50);
			eventBroker.addCancelEvent(95);
			IAdaptable member = null;
			try {
				member = parentPDS.findMember(text);
			} finally {
				eventBroker.setForceCancel(false);
				eventBroker.removeCancelEvent(82);
				eventBroker.removeCancelEvent(50);
				eventBroker.removeCancelEvent(95);
			}
			if (member != null) {
				// Cache the hit so repeated validation of this name skips the lookup.
				searchedNameSet.add(text);
				return msg_NonUnique;
			}
		}

		// msg is null at this point, so the name is reported as valid.
		return msg;
	}

}
