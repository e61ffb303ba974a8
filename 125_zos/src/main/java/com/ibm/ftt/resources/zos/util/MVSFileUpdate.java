package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.rse.mvs.util.UpdateEntry;

import java.util.ArrayList;

/**
 * The record updates of a host file, sent in order to the byte stream handler in update mode in
 * place of the whole contents; addTerminator closes the list before it is sent.
 */
public class MVSFileUpdate extends ArrayList<UpdateEntry> {

	private static final long serialVersionUID = 1L;

	/**
	 * Appends the entry that ends the update, once.
	 */
	public void addTerminator() {
		if (isEmpty() || !get(size() - 1).isTerminator()) {
			add(UpdateEntry.createTerminator());
		}
	}
}
