package com.ibm.ftt.builders;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The build notifier's cancel sampler: asking for it twice before stopping it keeps the one sampler running.
 */
public class PBBuildNotifier2Test {

	@Test
	public void secondStartKeepsTheRunningSampler() {
		PBBuildNotifier2 notifier = new PBBuildNotifier2(null, null);
		assertTrue(notifier.checkCancel(true));
		assertTrue(notifier.checkCancel(true));
		assertTrue(notifier.checkCancel(false), "no cancel was asked for");
	}
}
