package com.ibm.ftt.common.team.integration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * DD statement values as a team proxy hands them to the JCL builders.
 */
class DDStatementTest {

	@Test
	void defaultProxyHasNoDDStatements() throws Exception {
		ITeamProxy proxy = new DefaultTeamProxy() {
			public String getProxyName() {
				return "default";
			}
		};
		assertNull(proxy.getDDStatements(null, IResourcePropertiesConstants.LANGUAGE_TYPE_ENUMERATION.COBOL));
	}

	@Test
	void statementKeepsTheDatasetsItIsGiven() {
		DDElement copy = new DDElement();
		copy.setDSN("USER.COPYLIB");
		copy.setDISP("SHR");
		DDElement[] datasets = { copy, new DDElement() };
		DDStatement syslib = new DDStatement();
		syslib.setDDName("SYSLIB");
		syslib.setDatasets(datasets);

		datasets[1].setDSN("USER.MACLIB");
		assertSame(datasets, syslib.getDatasets());
		assertEquals("USER.MACLIB", syslib.getDatasets()[1].getDSN());
		assertNull(syslib.getDatasets()[1].getDISP());
	}
}
