/*
 * Turns shadow map status codes into registering or removing ShadowListener: 1 calls create, 2
 * calls delete, and any other value is ignored.
 */
package com.ibm.ftt.resources.zos.shadow;

import com.ibm.ftt.resources.zos.IZOSResourceShadowMapChangeListener;

/**
 * ShadowMapの変更を検出して、ResourceChangeListenerの生成・削除を行う。
 * 
 * {@link com.ibm.ftt.resources.zos.IZOSResourceShadowMapChangeListener}
 *
 */
public class ShadowMapListener implements IZOSResourceShadowMapChangeListener {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public ShadowMapListener() {
		// do nothing
	}

	/**
	 * ShadowMapの変更を検出して、ResourceChangeListenerの生成or削除を行う。
	 * これにより、シャドウリソースの変更を検出できるようになる。
	 * 
	 * @param status ShadowMapの状態
	 */
	public void mapChanged(int status) {
		switch (status) {
		case 1:
			// create does nothing if a listener is already registered, so a repeated status 1 is
			// harmless.
			ShadowListener.create();
			break;
		case 2:
			ShadowListener.delete();
			break;
		}
	}
}
