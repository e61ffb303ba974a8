/*
 * Static factories that each return a new instance of one of the mapping implementation classes.
 * The matcher and root constructors are protected, so code outside this package that does not
 * subclass them obtains instances here. Every call creates a fresh object and nothing is cached or
 * shared.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.ftt.resources.core.physical.IMVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.IMVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.IPatternMatcher;

public class MappingUtility
{
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

  public static IMVSFileMapping createMapping()
  {
    MVSFileMapping mapping = new MVSFileMapping();

    return mapping;
  }

  /**
   * A plain PatternMatcher throws on matches, so the instance returned here cannot match on its
   * own.
   */
  public static IPatternMatcher createPatternMatcher()
  {
    PatternMatcher patternMatcher = new PatternMatcher();

    return patternMatcher;
  }

  public static DataSetNameMatcher createDataSetNameMatcher()
  {
    DataSetNameMatcher dataSetNameMatcher = new DataSetNameMatcher();

    return dataSetNameMatcher;
  }

  public static MemberNameMatcher createMemberNameMatcher()
  {
    MemberNameMatcher memberNameMatcher = new MemberNameMatcher();

    return memberNameMatcher;
  }

  public static IMVSFileMappingRoot createMappingRoot()
  {
    MVSFileMappingRoot mappingRoot = new MVSFileMappingRoot();
    
    return mappingRoot;
  }
}
