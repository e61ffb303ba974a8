/*
 * Edits the temporary data set prefix of an MVS file system. The text field starts with the
 * current prefix; a verify listener upper-cases and code-page-converts each inserted piece of
 * text, and a modify listener revalidates the whole value, setting the page's error message and
 * valid flag. performOk writes the field's text to the file system. The host code page used for
 * conversion and validation is the mapping root's default host code page.
 */
package com.ibm.ftt.rse.mvs.client.ui.propertypages;

import com.ibm.ftt.core.impl.utils.CodepageUtil;
import com.ibm.ftt.mvs.client.validation.IMVSNameValidator;
import com.ibm.ftt.mvs.client.validation.MVSNameValidationResources;
import com.ibm.ftt.mvs.client.validation.impl.MVSNameValidator;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import org.eclipse.rse.ui.SystemWidgetHelpers;
import org.eclipse.rse.ui.propertypages.SystemBasePropertyPage;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class TemporaryDataSetPropertyPage extends SystemBasePropertyPage implements IMVSConstants {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users " + //$NON-NLS-1$
	"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private Text prefixText;
	
	protected Control createContentArea(Composite parent) {				
		SystemWidgetHelpers.createLabel(parent, MVSClientUIResources.PROPERTY_PREFIX_LABEL);
		
		prefixText = SystemWidgetHelpers.createTextField(parent, null);
		prefixText.setToolTipText(MVSClientUIResources.PROPERTY_PREFIX_TOOLTIP);
		prefixText.setText(getTemporaryDataSetPrefixProperty());
		prefixText.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Each inserted piece is trimmed, upper-cased and then converted for the host code
				// page; typing "abc " inserts "ABC" before conversion.
				String text = e.text.trim();
				String textToUpperCase = text.toUpperCase();
				if (!textToUpperCase.equals(text))
					e.text = textToUpperCase;
                String hostCp = getHostCodePage();
                e.text = CodepageUtil.convert(hostCp, e.text);
			}
		});
		prefixText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		});
		
		SystemWidgetHelpers.createLabel(parent, MVSClientUIResources.PROPERTY_PREFIX_CAPTION);
		
		return parent;
	}
	
	public boolean performOk()
	{
		setTemporaryDataSetPrefixProperty(prefixText.getText());
		return super.performOk();		
	}
	
	private void setTemporaryDataSetPrefixProperty(String value)
	{
		getFileSystem().setTemporaryDataSetPrefix(value);
	}
	
	private String getTemporaryDataSetPrefixProperty()
	{
		return getFileSystem().getTemporaryDataSetPrefix();
	}
	
	/**
	 * Always passes; the page's validity is instead maintained by setValid in validate.
	 */
	protected boolean verifyPageContents() {
		return true;
	}

    private void validate()
    {
    	String dsName = prefixText.getText();
    	String hostCp = getHostCodePage();
    	boolean valid = true;
    	String message = null;
    	
		// "&" is passed so symbolic qualifiers get through the name check; a nonzero return code
		// selects the validator's error message.
		int rc = MVSNameValidator.getSingleton().validateDataSetName(dsName, "&", hostCp); //$NON-NLS-1$
		if (rc!=0)
		{
			valid = false;
			message = IMVSNameValidator.singleton.getErrorMessage(rc);
		}
		
		// Symbols are only allowed at the start of a qualifier and only &USER, &PREFIX or &SYSNAME
		String[] qualifiers = dsName.split("\\."); //$NON-NLS-1$
		for (String qualifier : qualifiers) {
			int pos = qualifier.indexOf('&');
			if (pos == 0 && !qualifier.equals("&USER") && !qualifier.equals("&PREFIX") && !qualifier.equals("&SYSNAME")){ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 
				valid = false;
				message = MVSClientUIResources.INVALID_SYMBOL;
			}
			else if (pos>0) {
				valid = false;
				message = MVSNameValidationResources.MVSNameValidation_invalidChars;
			}
		}

		// Example: "A.B.C.D" splits into four qualifiers and is rejected. Checks run in order and
		// each failure overwrites the message, so the last failing check's message is the one
		// shown.
		if (qualifiers.length > 3) {
			valid = false;
			message = MVSClientUIResources.TOO_MANY_QUALIFIERS;
		}
		
		// A null message clears the error when all checks pass.
		setErrorMessage(message);
		setValid(valid);
    }

    private String getHostCodePage()
    {
    	// Reads the default host code page through the file system's mapping root on every call,
    	// so a changed mapping is picked up.
    	return getFileSystem().getMappingRoot().getDefaultHostCodePage();
    }

    private MVSFileSystem getFileSystem()
    {
    	// Assumes the page's element is an MVSFileSubSystem; any other element makes the cast
    	// throw.
    	return ((MVSFileSubSystem) getElement()).getFileSystem();
    }
}
