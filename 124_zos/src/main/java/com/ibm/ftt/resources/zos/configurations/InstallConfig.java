/*
 * Decides which install, if any, applies to a target system by matching configured version ranges
 * against the offerings installed there. An InstallConfig keeps OfferingConfig entries in the
 * order they are added, and each one holds InstallDefinition ranges with their own response file.
 * getInstallTarget walks the offerings and looks each id up in the map of installed offerings. It
 * then asks that OfferingConfig for a target, which reads the installed version and name through
 * reflection on a package class that an installer bundle loads into the shared static
 * iPackageClass. The first range that holds the version yields an InstallTarget and ends the
 * search.
 */
package com.ibm.ftt.resources.zos.configurations;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.zos.ZosPlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;

public class InstallConfig {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2010, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";
	
	private List<OfferingConfig> offeringConfigList;
	
	/**
	 * Shared by every instance and filled by loadinstallInfoObjects; it stays null when the
	 * installer bundle is absent, and the reflective checks in OfferingConfig.getInstallTarget
	 * depend on it.
	 */
	private static Class<?> iPackageClass = null;
    
	/*
	 * Attempt to load the IPackage class from the install launcher bundle, if that bundle is present.
	 */
	public static void loadinstallInfoObjects() throws Exception {
		final Bundle installInfoBundle = Platform.getBundle("com.ibm.cic.install.launcher");
		
		if(installInfoBundle != null) {
			// Both the constructor and addOfferingConfig call this method, so the class is
			// reloaded and overwritten on every call.
			iPackageClass = installInfoBundle.loadClass("com.ibm.cic.install.info.IPackage");
		}                
	}

	/**
	 * One version range of an installed offering, where a null bound means that side is unbounded,
	 * plus the forced flag and response file that are passed on to the InstallTarget this range
	 * produces.
	 */
	public class InstallDefinition {
		
		Version minimumVersion;
		Version maximumVersion;
		boolean minimumInclusive;
		boolean maximumInclusive;
		boolean isForcedInstall;
		String responseFileName;
	
		public InstallDefinition(Version minimumVersion, 
							       boolean isMinimumInclusive, 
							       Version maximumVersion, 
							       boolean isMaximumInclusive, 
							       boolean isForcedInstall, 
							       String responseFileName) {
	
		   this.minimumVersion = minimumVersion;
		   this.minimumInclusive = isMinimumInclusive;
		   this.maximumVersion = maximumVersion;
		   this.maximumInclusive = isMaximumInclusive;
		   this.isForcedInstall = isForcedInstall;
		   this.responseFileName = responseFileName;
		   
		}
	
		public Version getMinimumVersion() {
			return minimumVersion;
		}
		public Version getMaximumVersion() {
			return maximumVersion;
		}
		public boolean isMinimumInclusive() {
			return minimumInclusive;
		}
		public boolean isMaximumInclusive() {
			return maximumInclusive;
		}
	
		public boolean isForcedInstall() {
			return this.isForcedInstall;
		}
	
		/**
		 * Never returns null: a missing name becomes an empty string, so the trace text and any
		 * InstallTarget built from this range always get a string.
		 */
		public String getResponseFileName() {
			return this.responseFileName == null ? "" : this.responseFileName;
		}
	}
		
	/**
	 * Ranges for one offering id, checked in the order addInstall added them; the first range that
	 * holds the installed version wins.
	 */
	public class OfferingConfig {
	
		private String offeringId;
		private List<InstallDefinition> installList;
	
		public OfferingConfig(String offeringId) {
			this.offeringId = offeringId;
			this.installList = new ArrayList<InstallDefinition>();
		}
	
		public String getOfferingId() {
			return this.offeringId;
		}
	
		public List<InstallDefinition> getInstallList() {
			return this.installList;
		}
	
		public void addInstall(Version minimumVersion, 
				   boolean isMinimumInclusive, 
				   Version maximumVersion,
				   boolean isMaximumInclusive, 
						   boolean isForcedInstall, 
						   String responseFileName) {
	
			InstallDefinition install = new InstallDefinition(minimumVersion, 
											   isMinimumInclusive, 
											   maximumVersion, 
											   isMaximumInclusive,
											   isForcedInstall,
											   responseFileName);
	
			installList.add(install);
		}
	
		
		/**
		 * Returns the {@link InstallTarget} corresponding to this offering and the current installed offering.
		 * If one is not found then null is returned.
		 * 
		 * @param installedOffering IPackage.class of an installed offering
		 */
		public InstallTarget getInstallTarget(Object installedOffering) {
			
			InstallTarget installTarget = null;
			
			String traceMsgHdr = "Check Install: offeringId=" + offeringId;
			
			if (installedOffering == null) {
				trace(traceMsgHdr + " not installed");
				return null;
			}
			
			Version currentVersion = null;
			String installedOfferingName = null;
			
			// An offering that is not an instance of the loaded package class leaves
			// currentVersion null, so the check after this block returns null for it.
			if (iPackageClass.isInstance(installedOffering)) {
	            try {
	                // Get the version
	                Method getVersion = iPackageClass.getMethod("getVersion");		
		            if (getVersion != null)  {					
						currentVersion = (Version) getVersion.invoke(installedOffering);		
						if (currentVersion == null) {
							trace(traceMsgHdr + " unknown current version");
							return null;
						}
					}
					
					// Get the Offering Name
					Method getName = iPackageClass.getMethod("getName");	
					if (getName!=null) {
						installedOfferingName = (String)getName.invoke(installedOffering);
					}
				}  catch (NoSuchMethodException | SecurityException | IllegalAccessException
                        | IllegalArgumentException | InvocationTargetException e) {			
	                // Reflection failures are logged, not rethrown. The range loop then runs only
	                // if the version was read before the failure.
	                String msg = "Exception thrown when getting installed target";
				ZosPlugin.logError(msg, e);	
				}
	        }
			
			if (currentVersion == null) {
				trace(traceMsgHdr + " unknown current version");
				return null;
			}
			
			traceMsgHdr += " responeFile=";
			
			for (Iterator<InstallDefinition> iterator = installList.iterator(); iterator.hasNext();) {
				InstallDefinition install = iterator.next();
				
				// A fresh buffer per definition traces each range on its own line, for example
				// "Check Install: offeringId=X responeFile=r.xml : 2.0.0 <= 2.1.0 < 3.0.0 : TRUE".
				StringBuffer traceMsgBuf = new StringBuffer(traceMsgHdr);
				traceMsgBuf.append(install.getResponseFileName()).append(" : ");
				
				Version minimumVersion = install.getMinimumVersion();
				Version maximumVersion = install.getMaximumVersion();
				
				// check above the version range
				boolean minCheck;
				if (minimumVersion == null) {
					minCheck = true;
				} else {
					traceMsgBuf.append(minimumVersion);
					if (install.isMinimumInclusive()) {
						// Worked case: with current version 2.1.0 and an inclusive minimum of
						// 2.1.0, compareTo returns 0, so the check passes; an exclusive minimum of
						// 2.1.0 would fail it.
						minCheck = currentVersion.compareTo(minimumVersion) >= 0;
						traceMsgBuf.append(" <= ");
					} else {
						minCheck = currentVersion.compareTo(minimumVersion) > 0;
						traceMsgBuf.append(" < ");
					}
				}
				traceMsgBuf.append(currentVersion);
				
				// check below the version ranges
				boolean maxCheck;
				if (maximumVersion == null) {
					maxCheck = true;
				} else {
					if (install.isMaximumInclusive()) {
						// Worked case: with current version 2.1.0 and a maximum of 3.0.0,
						// compareTo is negative, so the version passes whether the bound is
						// inclusive or exclusive.
						maxCheck = currentVersion.compareTo(maximumVersion) <= 0;
						traceMsgBuf.append(" <= ");
					} else {
						maxCheck = currentVersion.compareTo(maximumVersion) < 0;
						traceMsgBuf.append(" < ");
					}
					traceMsgBuf.append(maximumVersion);
				}
				
				if (minCheck && maxCheck) {
					traceMsgBuf.append(" : TRUE");
					// The target version is the range's upper bound, so it is null for an
					// open-ended range; isInRange is always true for targets built here.
					installTarget = new InstallTarget(installedOfferingName, currentVersion, maximumVersion, install.isForcedInstall(), true, install.getResponseFileName());
				} else {
					traceMsgBuf.append(" : FALSE");
				}
				
				trace(traceMsgBuf.toString());
				
				// Stops at the first match, so later definitions are neither checked nor traced.
				if (installTarget!=null) {
					break;
				}
			}	
			
			return installTarget;
		}
		
	}
	
	/**
	 * The package class is loaded here so that getInstallTarget can test offerings; a load failure
	 * is logged rather than thrown.
	 */
	public InstallConfig() {
		offeringConfigList = new ArrayList<OfferingConfig>();
		try {
			loadinstallInfoObjects();
		} catch(Exception e) {
			String msg = "Exception thrown when loading installInfoObjects";
			ZosPlugin.logError(msg, e);
		}               
	}
	
	/**
	 * The package class is reloaded after each added offering, and a failure is logged instead of
	 * thrown.
	 */
	public void addOfferingConfig(OfferingConfig offeringConfig) {
		offeringConfigList.add(offeringConfig);
		
		try {
			loadinstallInfoObjects();
		} catch(Exception e) {
			String msg = "Exception thrown when loading installInfoObjects";
			ZosPlugin.logError(msg, e);
		}  
	}
	
	
	
	/**
	 * Result of a successful range match: the installed offering's name and version, the matched
	 * range's upper bound as the target, and that range's forced flag and response file.
	 */
	public class InstallTarget {
		
		// Installation target is what is being installed
		String offeringName;
		Version currentVersion;
		Version targetVersion;
		String  responseFileName;
		boolean isForcedInstall;
		boolean isInRange;
		
		
		public InstallTarget (String offeringName, 
							  Version currentVersion,  
							  Version targetVersion,
							  boolean isForcedInstall, 
							  boolean isInRange,
							  String  respFileName)
		{
		  this.offeringName = offeringName;
		  this.currentVersion = currentVersion;
		  this.targetVersion = targetVersion;
		  this.isForcedInstall = isForcedInstall;
		  this.isInRange = isInRange;
		  this.responseFileName = respFileName;
		  
		  // TRACE
		  Trace.trace(this, ZosPlugin.CONFIGTRACE_ID, Trace.FINEST, 
				  System.getProperty("line.separator") +
				  blanks(40) + "Install Target: " + System.getProperty("line.separator") +
				  blanks(50) + "Offering Name = " + this.offeringName + System.getProperty("line.separator") +
				  blanks(50) + "Current Version = " + this.currentVersion + System.getProperty("line.separator") +
				  blanks(50) + "Target Version = " + this.targetVersion + System.getProperty("line.separator") +
				  blanks(50) + "Is Forced Install = " + this.isForcedInstall + System.getProperty("line.separator") + 
				  blanks(50) + "Is In Range = " + this.isInRange + System.getProperty("line.separator") +
				  blanks(50) + "Response File Name = " + this.responseFileName
		  );
		  
		}
		
		public  String getOfferingName() {
			return this.offeringName;
		}
		
		public  Version getCurrentVersion() {
			return this.currentVersion;
		}
		
		
		public Version  getTargetVersion() {
			return this.targetVersion;
		}
		
		public String getResponseFileName() {
			return this.responseFileName;
		}
		
		public boolean isForcedInstall() {
			return this.isForcedInstall;
		}
		
		public boolean isInRange() {
			return this.isInRange;
		}
		
		// helper method for formatting blanks 
		private String blanks(int expand) {
			// Callers pass 40 or 50; a value longer than this literal would throw
			// StringIndexOutOfBoundsException.
			String spaces = "                                                                         ";
			return spaces.substring(0, expand);
		}
		
		
	}
	
	
	
	/**
	 * Check the target offering for installation against the offerings installed on the target system.
	 * 
	 * @param installedOfferings collection of installed offerings on the target system
	 * @return instance of InstallTarget
	 */
	public InstallTarget getInstallTarget(Map<String,?> installedOfferings) {
		
		// An id absent from the map gives null, which OfferingConfig traces as not installed, and
		// the loop moves on to the next offering. The result is null when no offering matches or
		// the list is empty.
		InstallTarget installTarget = null;
		
		// loop through the configuration offerings
		for (Iterator<OfferingConfig> iterator = offeringConfigList.iterator(); iterator.hasNext();) {
			OfferingConfig config = iterator.next();
			String offeringId = config.getOfferingId();
			Object offering = installedOfferings.get(offeringId);
			installTarget = config.getInstallTarget(offering);			
			if (installTarget!=null) {
				break;
			}			
		}
		
		return installTarget;
	}
	
	/**
	 * Traces at FINE under the configuration trace id, with NLS.bind filling any {n} placeholders
	 * in msg from args.
	 */
	private static void trace(String msg, Object... args) {
		Trace.trace(InstallConfig.class, ZosPlugin.CONFIGTRACE_ID, Trace.FINE, NLS.bind(msg, args));
	}

}
