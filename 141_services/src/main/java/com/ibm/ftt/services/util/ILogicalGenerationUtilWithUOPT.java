package com.ibm.ftt.services.util;

import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

/**
 * Extends the ILogicalGenerationUtil interface with the TEST string generation for the UOPT step.
 *
 */
public interface ILogicalGenerationUtilWithUOPT extends ILogicalGenerationUtil {
	
	/**
	 * Same parameters as getTestParm, but for the TEST string of the UOPT step.
	 */
	public String getTestParmUOPT(boolean isDDC, 
			IZOSSystemImage systemImage, 
			boolean isDebug,
			boolean isCoverage,
			boolean isDBB,
			boolean isWebUds,
			String memberName,
			String compileSource,
			String linkSource,
			String serviceLevel,
			String webMountupPath,
			String appName,
			String additionalParm);
}
