/*
 * Lazily created singleton that builds data handlers. Only the formatted editor handler type
 * yields an object; any other requested type gives null.
 */
package com.ibm.ftt.dataeditor.ui.handlers;

import com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.MVSFormattedDataHandler;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;

public class HandlerFactory {
	
	private static HandlerFactory self;

	protected HandlerFactory() {
	}

	public static HandlerFactory getInstance() {
		if (self == null) {
			self = new HandlerFactory();
		}

		return self;
	}

	/**
	 * The resource argument is not used, and each matching call returns a new handler.
	 */
	public IHandler  createHandler(IMVSResource mvsRes, Class<? extends IHandler> htype) {
		if (htype.equals(IFormattedEditorDataHandler.class)) {
			return new MVSFormattedDataHandler();
		}

		return null;
	}
}
