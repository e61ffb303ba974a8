/*
 * Delivers one EMF notification to a set of adapters on its own thread: the constructor stores the
 * adapters and the notification, and run, started through Thread.start, calls notifyChanged on
 * each non-null adapter in array order.
 */
package com.ibm.ftt.resources.core;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Refresh instances of this class are formed for background notification
 */
public class BackgroundNotifier extends Thread {

	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd."; //$NON-NLS-1$

	Adapter _adapters[] = null;
	
	ENotificationImpl _notification = null;

	public BackgroundNotifier(Adapter[] adapters, ENotificationImpl notification) {
		super();
		_adapters = adapters;
		_notification = notification;
	}

	public void run() {
		// An empty array notifies nobody, and a null array throws NullPointerException here.
		int s = _adapters.length;
		if (s > 0) {
			for (int i = 0; i < s; i++) {
				// Null entries are skipped, so gaps in the array are allowed.
				if (_adapters[i] != null)
					_adapters[i].notifyChanged(_notification);
			}
		}
	}

}
