/*
 * Wraps a forms IMessageManager and gives each message a fresh key from a per-instance counter
 * ("PGMSG1", "PGMSG2", …). Only the three-argument error overload records its key by control and
 * by type, so clearMessages(control, type) can remove just the messages of one type. The other
 * overloads are not tracked and can be cleared only per control or all at once.
 */
package com.ibm.ftt.ui.properties.formpages.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.IMessageManager;

public class MessageManagerHelper {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String MESSAGE_KEY_PREFIX = "PGMSG"; //$NON-NLS-1$
	
	/**
	 * A type tag passed to displayErrorMessage(message, control, type) and to
	 * clearMessages(control, type).
	 */
	public static final int DATA_SET_EXISTS_TYPE = 1;
	
	/**
	 * Both maps are created lazily by addToMaps, so they stay null until a typed message has been
	 * shown.
	 */
	private Map<Control, List<String>> controlsToKeys;
	private Map<String, Integer> keysToTypes;
	private int messageCount;
	private IMessageManager manager;
	
	public MessageManagerHelper(IMessageManager manager)
	{
		this.manager = manager;
	}
	
	public void displayErrorMessage(String message)
	{
		// No control is given, so the message belongs to the form as a whole.
		manager.addMessage(getMessageKey(), message, null, IMessageProvider.ERROR);
	}
	
	public void displayErrorMessage(String message, Control control)
	{
		manager.addMessage(getMessageKey(), message, null, IMessageProvider.ERROR, control);
	}
	
	public void displayWarningMessage(String message, Control control)
	{
		manager.addMessage(getMessageKey(), message, null, IMessageProvider.WARNING, control);	
	}
	
	public void displayErrorMessage(String message, Control control, int type)
	{
		String key = getMessageKey();
		manager.addMessage(key, message, null, IMessageProvider.ERROR, control);	
		addToMaps(control, key, type);
	}
	
	protected void addToMaps(Control control, String key, int type)
	{
		if(controlsToKeys == null)
		{
			controlsToKeys = new HashMap<Control, List<String>>();
		}
		List<String> keys = controlsToKeys.get(control);
		if(keys == null)
		{
			keys = new ArrayList<String>();
			controlsToKeys.put(control, keys);
		}
		keys.add(key);
		
		if(keysToTypes == null)
		{
			keysToTypes = new HashMap<String, Integer>();
		}
		keysToTypes.put(key, type);
	}
	
	protected String getMessageKey()
	{
		// Pre-increment makes the first key "PGMSG1". The counter belongs to this helper, so keys
		// are unique only within one instance.
		return MESSAGE_KEY_PREFIX + (++messageCount);
	}
	
	public void clearMessages()
	{
		manager.removeAllMessages();
	}
	
	public void clearMessages(Control control)
	{
		// Drops this control's tracked key list, so a later typed clear finds nothing for it.
		manager.removeMessages(control);
		if(controlsToKeys != null)
		{
			controlsToKeys.remove(control);
		}
	}
	
	public void clearMessages(Control control, int type)
	{
		if(controlsToKeys == null)
		{		
			return;
		}
		List<String> keys = controlsToKeys.get(control);
		if(keys == null)
		{
			return;
		}
		
		List<String> deletedKeys = new ArrayList<String>();
		
		for(String key : keys)
		{
			// Keys with no recorded type are skipped.
			if(keysToTypes.get(key) == null)
			{
				continue;
			}
			if(keysToTypes.get(key).intValue() != type)
			{
				continue;
			}
			manager.removeMessage(key, control);
			deletedKeys.add(key);
		}
		
		// Keys are removed after the loop, because removing them from the list while iterating it
		// would throw ConcurrentModificationException.
		keys.removeAll(deletedKeys);
	}
}
