package com.ibm.ftt.team.integration.ui.composite;

import com.ibm.ftt.team.integration.Messages;

import org.eclipse.core.resources.IFile;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Provides the capability to create a composite which is used to display and edit file properties.
 */
public abstract class AbstractTeamRemotePropertiesComposite extends Composite {

	/**
	 * Copyright for the class
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";  //$NON-NLS-1$


	// TODO: Look at the IFile type if we need more than IResource
	protected IFile file;

	/**
	 * Constructor for the composite 
	 * @param parent - parent widget
	 * @param file - file whose information is to be displayed in the composite
	 */
	public AbstractTeamRemotePropertiesComposite(Composite parent, IFile file) {
		// The layout and file are set before createContents runs, so subclasses can rely on both
		// while building widgets; subclass fields are not yet initialized at that point.
		super(parent, SWT.NONE);

		GridLayout thisLayout = new GridLayout(1, false);
		this.setLayout(thisLayout);

		// Stored as given; a null file is not rejected here, so createContents must cope with it
		// if callers pass one.
		this.file = file;

		// Create the contents
		createContents();
	}

	/**
	 * Layout, create, and populate all of the widgets within the Composite's main widget.
	 * This method is called from a constructor.
	 */
	protected abstract void createContents();

	/**
	 * Helper method used to safely convert an <code>Integer</code> to its
	 * corresponding <code>String</code> representation.
	 * @param anInteger <code>Integer</code> object.
	 * @return Returns a string representation of the specified <code>Integer</code>; returns null if <code>Integer</code> instance is null;
	 */
	protected static String convertIntegerToString(Integer anInteger)
	{
		// Null in gives null out rather than the text "null", so callers can tell a missing value
		// from a real one.
		String aString = null;
		if (anInteger != null)
		{
			aString = anInteger.toString();
		}
		return aString;
	}

	/**
	 * @return the origin string to be displayed for that property.  If there is no origin, just return a pretty printed value.  If there is an origin, then also print the origin.
	 */
	protected String basicOriginString(String propertyValue, String propertyOrigin)
	{
		// The value is always translated, even when no origin is shown, so "binary" and "text"
		// display the same way in both forms.
		String proertyValueString = translateValue(propertyValue);
		// A blank or whitespace-only origin counts as no origin, so only the bare value is shown.
		if (propertyOrigin == null || propertyOrigin.trim().isEmpty())
		{
			return proertyValueString;
		}
		else
		{
			String propertyOriginString = translateOrigin(propertyOrigin);
			// Remote_Inherit receives the translated value as its first argument and the
			// translated origin as its second.
			return Messages.bind(Messages.Remote_Inherit, proertyValueString, propertyOriginString);
		}
	}

	/**
	 * @return the string to be shown for a given origin string from the properties file
	 */
	protected String translateOrigin(String originString)
	{
		// Any origin not listed below is returned unchanged, so unknown origins still display as
		// their raw text.
		String newOriginString = originString;
		if (originString == null)
		{
			// Only reachable when called directly; basicOriginString never passes a null origin
			// here.
			newOriginString = Messages.Remote_Origin_None;
		}
		else
		{
			// Matching is exact and case-sensitive; "System" is not recognized and passes through
			// as is.
			switch (originString)
			{
			case "system" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_System;
				break;
			case "team" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_Team;
				break;
			case "project" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_Project;
				break;
			case "preference" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_Preference;
				break;
			case "type" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_Type;
				break;
			case "file" : //$NON-NLS-1$
				newOriginString = Messages.Remote_Origin_File;
				break;
			}
		}
		return newOriginString;
	}

	/**
	 * @return the string to be shown for a given value string from the properties file
	 */
	protected String translateValue(String valueString)
	{
		// Values other than "binary" and "text" are shown as they are, for example "IBM-037" stays
		// "IBM-037".
		String newValueString = valueString;
		if (valueString == null)
		{
			// A null value shows as Remote_Value_None, so basicOriginString never returns null.
			newValueString = Messages.Remote_Value_None;
		}
		else
		{
			switch (valueString)
			{
			case "binary" : //$NON-NLS-1$
				newValueString = Messages.Remote_ContentType_Binary;
				break;
			case "text" : //$NON-NLS-1$
				newValueString = Messages.Remote_ContentType_Text;
				break;
			}
		}
		return newValueString;
	}

	/**
	 * Only valid if the user is editing these properties.
	 * 
	 * Reset the properties file to the current state of the properties.
	 */
	public void reset()
	{
		// No action unless we are editing
	}

	/**
	 * Only valid if the user is editing these properties.
	 * 
	 * Reset the properties file to the default state of the properties.
	 */
	public void defaults()
	{
		// No action unless we are editing
	}

	/**
	 * Only valid if the user is editing these properties.
	 * 
	 * Apply the state of the field items to the properties file.
	 */
	public void apply()
	{
		// No action unless we are editing
	}

	/**
	 * Only valid if the user is editing these properties.
	 * 
	 * Apply the state of the field items to the properties file.
	 */
	public void ok()
	{
		// No action unless we are editing
	}

	/**
	 * Only valid if the user is editing these properties.
	 * 
	 * Restore the properties page to its state the last time the user
	 * did things like expanding the properties pane.
	 */
	public void cancel()
	{
		// OK if we are not editing
	}

}
