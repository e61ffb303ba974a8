/*
 * Pairs a DD name with a DDElement array, stored and returned by reference without copying; both
 * are null until set.
 */
package com.ibm.ftt.common.team.integration;

public class DDStatement {

	private String DDName;
	private DDElement[] Datasets;

	public DDStatement() {
	
	}
	
	public String getDDName() {
		return DDName;
	}
	public void setDDName(String DDName) {
		this.DDName = DDName;
	}
	public DDElement[] getDatasets() {
		return Datasets;
	}
	public void setDatasets(DDElement[] Datasets) {
		this.Datasets = Datasets;
	}
}
