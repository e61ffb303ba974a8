package com.ibm.ftt.resources.zos.filesystem.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;

/**
 * The containment of the MVS model: a member set into a PDS (as a member query does) is in the PDS's member list
 * and moves out of it into another; a PDS set into an HLQ is in its list and leaves it. The package's feature ids
 * and the literal ids of the classes meet here.
 */
public class PartitionedDataSetImplTest {

	@Test
	public void membersAndDataSetsAreContainedBothWays() {
		FilesystemFactory factory = FilesystemFactory.eINSTANCE;
		PartitionedDataSet cobol = factory.createPartitionedDataSet();
		PartitionedDataSet copy = factory.createPartitionedDataSet();
		Member hello = factory.createMember();
		// Setting the container from the member's side fills the PDS's list, so the two ends stay
		// in step.
		hello.setPartitionedDataSet(cobol);
		assertEquals(List.of(hello), cobol.getMember());
		hello.setPartitionedDataSet(copy);
		assertEquals(List.of(), cobol.getMember(), "a member moved to another PDS leaves the first");
		assertEquals(List.of(hello), copy.getMember());
		// The other way round: removing the member from the list clears the member's own
		// reference.
		copy.getMember().remove(hello);
		assertNull(hello.getPartitionedDataSet());

		HLQ hlq = factory.createHLQ();
		cobol.setHLQ(hlq);
		assertEquals(List.of(cobol), hlq.getDataSets());
		// Setting null detaches the PDS from its HLQ.
		cobol.setHLQ(null);
		assertEquals(List.of(), hlq.getDataSets(), "a PDS taken from its HLQ leaves the HLQ's list");
	}
}
