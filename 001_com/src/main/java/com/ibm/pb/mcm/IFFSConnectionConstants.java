/*
 * Collects the string keys and int codes that the connection component shares: names of persisted
 * properties, XML element names for reading and writing the configuration, backslash-separated key
 * paths, message keys for menus, status text and wizard pages, four connection-state codes and a
 * run of fifty locale item numbers. Classes take these values in one of two ways. They can
 * implement the interface, which makes every field visible by its simple name, or they can qualify
 * each name, as JobFilterElement does with the XML_JOBFILTER_ names. The values are compile-time
 * constants, so each using class holds its own copy, and a changed value reaches only classes that
 * are compiled again.
 */
package com.ibm.pb.mcm;

/**
  * This is a basic class that defines the constants for the FFS connection component
  *
  */
public interface IFFSConnectionConstants
{
         /**
          * Fields of an interface are always public, static and final, so the modifiers written on
          * each line change nothing. IFFSDefaults also declares a COPY_RIGHT, so a class that
          * implements both interfaces must qualify the name, because the simple name is ambiguous
          * there.
          */
         public static final String COPY_RIGHT =
            "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
            ;



                  // ::  ----------------------------------------------------------
                  // ::  ----          Persistent Property Strings
                  // ::  ----------------------------------------------------------

            public static final String      FFSP_PARENT       = "parent";
            /**
             * The FFSP_ values are keys of persisted properties, and the XML_ values further down
             * are element names; the two sets are separate. Names that look alike do not always
             * share a value: FFSP_PASSWORD is "password" but XML_PASS is "pass", and FFSP_WEBPORT
             * is "webport" but XML_WEB_PORT is "web-port".
             */
            public static final String      FFSP_SYSTEMS      = "systems";
            public static final String      FFSP_DIRECTORIES  = "directories";
            public static final String    FFSP_DELETE_ACTION  = "Adelete";
            public static final String      FFSP_MAPPINGS     = "mappings";

            /**
             * These keys hold one system's settings. FFSP_USER and FFSP_CONNECT have the same text
             * as XML_USER and XML_CONNECT, so a search by value finds constants from both sets.
             */
            public static final String      FFSP_SYSNAME      = "sysname";
            public static final String      FFSP_USER         = "user";
            public static final String      FFSP_PASSWORD     = "password";
            public static final String      FFSP_HOSTNAME     = "hostname";
            public static final String      FFSP_WEBPORT      = "webport";
            public static final String      FFSP_JOBPORT      = "jobport";
            public static final String      FFSP_HOST_CP      = "hostcp";
            public static final String      FFSP_LOCAL_CP     = "localcp";
            public static final String      FFSP_CONNECT      = "connect";

            /**
             * The value "iStatus" is mixed case, and String.equals compares case-sensitively, so
             * "istatus" would not match it.
             */
            public static final String      FFSP_STATUS       = "status";
            public static final String      FFSP_ISTATUS      = "iStatus";
            public static final String    FFSP_NOT_SYMBOL     = "notsymbol";
            /**
             * Each XML_ value is the literal tag text, matched case-sensitively. Changing a value
             * changes the tag that is written, and stops files written with the old tag from being
             * matched for that field.
             */
            public static final String      XML_FFS_SYSTEM      = "ffs-system";
            public static final String      XML_LOCAL_SYSTEM    = "local-system";
            public static final String      XML_SYSTEM          = "system";
            public static final String      XML_SYSTEM_NAME     = "system-name";
            public static final String      XML_DEFAULT_LOCAL_CP  = "default-local-codepage";
            public static final String      XML_DEFAULT_HOST_CP   = "default-host-codepage";
            public static final String      XML_HOST            = "host";
            public static final String      XML_USER            = "user";
            public static final String      XML_PASS            = "pass";
            public static final String      XML_WEB_PORT        = "web-port";
            public static final String      XML_JOB_PORT        = "job-port";
            /**
             * XML_DEFAULT_transfer further down holds the same "default-transfer" text, so either
             * constant matches the same element. If only one of them is changed, the two name
             * different elements.
             */
            public static final String    XML_DEFAULT_TRANSFER  = "default-transfer";
            public static final String    XML_QUALIFIER_LIST    = "qualifier-list";
            public static final String    XML_QUALIFIER         = "qualifier";
            public static final String    XML_QUALIFIER_NAME    = "qualifier-name";
            public static final String    XML_QUALIFIER_TYPE    = "qualifier-type";
            public static final String      XML_DIRECTORY       = "directory";
            public static final String      XML_PREFERRED       = "preferred-drive";

            /**
             * XML_SUBSYS_NAME and XML_SUBSYS_PARM have the same text as FFSP_SUBSYS_NAME and
             * FFSP_SUBSYS_PARM, so for these two settings the property key and the element name
             * are one string.
             */
            public static final String    XML_SUBSYS_NAME       = "subsys-name";
            public static final String    XML_SUBSYS_PARM       = "subsys-parm";
            public static final String     XML_CONNECT          = "connect";
            /**
             * This has the same value as XML_DEFAULT_TRANSFER above; a comparison against either
             * one matches the same tag.
             */
            public static final String    XML_DEFAULT_transfer  = "default-transfer";
            public static final String   XML_MAPPING_LIST       = "mapping-list";
            public static final String   XML_MAPPING            = "mapping";
            public static final String   XML_LOCAL              = "local";
            public static final String   XML_TRANSFER           = "transfer";
            public static final String   XML_LOCAL_EXT          = "local-ext";
            public static final String   XML_HOST_NAME          = "host-name";
            public static final String   XML_NOT_SYMBOL         = "not-symbol";
            /**
             * These two values are uppercase, unlike the lowercase hyphenated names around them,
             * and because tag comparisons by equals are case-sensitive, a lowercase tag would not
             * match.
             */
            public static final String   XML_HFS_DIR            = "HFS";
            public static final String   XML_MVS_DIR            = "MVS";

            /**
             * XML_DEFAULT_DATASET_ATTR and XML_DATASET_ATTR differ only by the "default-" prefix.
             * The names that follow are single tags, each held as its own constant.
             */
            public static final String   XML_DEFAULT_DATASET_ATTR = "default-dataset-attr";
            public static final String   XML_DATASET_ATTR       = "dataset-attr";
            public static final String   XML_MGMT_CLASS         = "mgmt-class";
            public static final String   XML_STORAGE_CLASS      = "storage-class";
            public static final String   XML_DEV_TYPE           = "dev-type";
            public static final String   XML_VOL_SER            = "vol-ser";
            public static final String   XML_DATA_CLASS         = "data-class";
            public static final String   XML_SPACE_UNITS        = "space-units";
            public static final String   XML_AVG_REC_UNIT       = "avg-rec-unit";
            public static final String   XML_PRIMARY_QTY        = "primary-qty";
            public static final String   XML_SECONDARY_QTY      = "secondary-qty";
            public static final String   XML_DIR_BLOCKS         = "dir-blocks";
            public static final String   XML_RECFM              = "recfm";
            public static final String   XML_RECL               = "recl";
            public static final String   XML_BLK_SIZE           = "blk-size";
            public static final String   XML_NAME_TYPE          = "name-type";
            public static final String   XML_EXP_DATE           = "exp-date";

            /**
             * FFSP_QUALIFIER has the same text as XML_QUALIFIER, but FFSP_QUALIFIER_TYPE is
             * "qualtype" while XML_QUALIFIER_TYPE is "qualifier-type", so the two type keys cannot
             * be swapped for each other.
             */
            public static final String    FFSP_QUALIFIER        = "qualifier";
            public static final String    FFSP_QUALIFIER_TYPE   = "qualtype";

            public static final String      FFSP_DIRECTORY      = "directory";
            /**
             * FFSP_PREFERRED is "preferred" while XML_PREFERRED is "preferred-drive". The values
             * do not match, even though the names pair up.
             */
            public static final String      FFSP_PREFERRED      = "preferred";
            public static final String      FFSP_TRANSFER       ="transfer";
            public static final String      FFSP_SUBSYS_NAME    = "subsys-name";
            public static final String      FFSP_SUBSYS_PARM    = "subsys-parm";
            /**
             * FFSP_LOCALMAP and FFSP_HOSTMAP have the same text as XML_LOCAL and XML_HOST,
             * although their names differ.
             */
            public static final String        FFSP_LOCALMAP     = "local";
            public static final String        FFSP_HOSTMAP      = "host";
            public static final String        FFS_SASH_MAGIC    = "={96D9A7A5-C1F8-11d2-8528-00203515101D}";
            /**
             * Each doubled backslash is a Java escape for one backslash, so FFS_SASH_SUBKEY holds
             * four segments joined by three single backslashes at run time.
             */
            public static final String        FFS_SASH_SUBKEY    = "SOFTWARE\\IBM\\sash\\smb";
            public static final String      FFS_COBOL_PROD          = "SOFTWARE\\IBM\\IBM VisualAge COBOL\\3.0\\COMMON";
            public static final String      FFS_PLI_PROD            = "SOFTWARE\\IBM\\IBM VisualAge PLI\\2.1\\Common";

            public static final String      FFS_COBOL_DIR            = "ICOBDIR";
            /**
             * The same escaping applies here; FFS_DIR and FFS_HELP_DIR below are single names with
             * no separators.
             */
            public static final String      FFS_PROD                 = "SOFTWARE\\IBM\\IBM Foreign File System\\CurrentVersion";
            public static final String      FFS_DIR                  = "InstallDirectory";
            public static final String      FFS_HELP_DIR             = "HELPDIR";
            /**
             * Both are relative paths with forward slashes and no leading separator, so they name
             * a location only once a base directory is joined in front.
             */
            public static final String      FFS_HELP_PAGE_URL        = "index.htm";
            public static final String      FFS_DSHELP_URL           = "wrkframe/ui/cgsdspro.htm";
            /**
             * The doubled backslashes again become single ones, which leaves four segments in the
             * value.
             */
            public static final String      FFS_DEFAULT_WEBBR        = "http\\shell\\open\\command";

      // Menu Messages
          public static final String   MI_NEW_SYSTEM                      = "MI_NEW_SYSTEM";
          /**
           * As with MI_NEW_SYSTEM above, each menu constant's value is exactly its own identifier.
           * A text search for the key therefore also finds the constant, and renaming the
           * identifier alone leaves the key text unchanged.
           */
          public static final String   MI_NEW_DIRECTORY                   = "MI_NEW_DIRECTORY";
          public static final String   MI_NEW_MAPPING                     = "MI_NEW_MAPPING";
          public static final String   MI_SAVE                            = "MI_SAVE";
          public static final String   MI_ABOUT                           = "MI_ABOUT";
          public static final String   MI_CONNECT                         = "MI_CONNECT";
          public static final String   MI_DISCONNECT                      = "MI_DISCONNECT";
          public static final String   M_NETWORK                          = "M_NETWORK";
  // System messages
          public static final String   SYS_EXIT                           = "SYS_EXIT";
          /**
           * Each String SYS_ constant also repeats its identifier as its value.
           */
          public static final String   SYS_EXIT2                          = "SYS_EXIT2";
          public static final String   SYS_TITLE                          = "SYS_TITLE";
          public static final String   SYS_SAVING                         = "SYS_SAVING";
          public static final String   SYS_DUPLICATE_NAME                 = "SYS_DUPLICATE_NAME";
          public static final String   SYS_OPEN                           = "SYS_OPEN";
          public static final String   SYS_DELETE                         = "SYS_DELETE";
          public static final String   SYS_ADD_DIR                        = "SYS_ADD_DIR";
          public static final String   SYS_ADD_MAP                        = "SYS_ADD_MAP";
          public static final String   SYS_CONNECTING                     = "SYS_CONNECTING";
          public static final String   SYS_DISCONNECTING                  = "SYS_DISCONNECTING";
          public static final String   SYS_SAVE_CONNECT                   = "SYS_SAVE_CONNECT";
          public static final String   SYS_SAVE_DISCONNECT                = "SYS_SAVE_DISCONNECT";
          public static final String   SYS_SAVE_CONN_COMMON               = "SYS_SAVE_CONN_COMMON";
          public static final String   SYS_FAILED_CONNECT                 = "SYS_FAILED_CONNECT";
          public static final String   SYS_FAILED_DISCONNECT              = "SYS_FAILED_DISCONNECT";
          /**
           * SYS_UNKNOWN through SYS_CONFLICT are int codes from 0 to 3, unlike the String SYS_
           * keys above them. SYS_UNKNOWN is 0, which is the value of an int field before any
           * assignment, so an int field that was never set compares equal to SYS_UNKNOWN.
           */
          public static final int    SYS_UNKNOWN                          = 0;
          public static final int    SYS_DISCONNECTED                     = 1;
          public static final int    SYS_CONNECTED                        = 2;
          public static final int    SYS_CONFLICT                         = 3;

  // FFSPI LOCALES
          public static final int CODESET         = 1;
          /**
           * Every item after CODESET is CODESET plus an offset. With CODESET at 1, the run covers
           * 1 to 50 without gaps, and changing CODESET moves all fifty values together. For
           * example, D_T_FMT is 1+1 = 2 and CRNCYSTR is 1+49 = 50.
           */
          public static final int D_T_FMT         = CODESET+1;
          public static final int D_FMT           = CODESET+2;
          public static final int T_FMT           = CODESET+3;
          public static final int T_FMT_AMPM      = CODESET+4;
          public static final int AM_STR          = CODESET+5;
          public static final int PM_STR          = CODESET+6;
          /**
           * The seven ABDAY_ values run from 8 to 14 without gaps, so ABDAY_1 + (n - 1) gives the
           * nth one: for n = 3 that is 8 + 2 = 10, which is ABDAY_3.
           */
          public static final int ABDAY_1         = CODESET+7;
          public static final int ABDAY_2         = CODESET+8;
          public static final int ABDAY_3         = CODESET+9;
          public static final int ABDAY_4         = CODESET+10;
          public static final int ABDAY_5         = CODESET+11;
          public static final int ABDAY_6         = CODESET+12;
          public static final int ABDAY_7         = CODESET+13;
          /**
           * DAY_1 to DAY_7 follow directly, from 15 to 21, so DAY_1 equals ABDAY_1 + 7.
           */
          public static final int DAY_1         = CODESET+14;
          public static final int DAY_2         = CODESET+15;
          public static final int DAY_3         = CODESET+16;
          public static final int DAY_4         = CODESET+17;
          public static final int DAY_5         = CODESET+18;
          public static final int DAY_6         = CODESET+19;
          public static final int DAY_7           = CODESET+20;
          /**
           * The twelve ABMON_ values run from 22 to 33; for example, ABMON_1 + 2 = 24 = ABMON_3.
           */
          public static final int ABMON_1         = CODESET+21;
          public static final int ABMON_2         = CODESET+22;
          public static final int ABMON_3         = CODESET+23;
          public static final int ABMON_4         = CODESET+24;
          public static final int ABMON_5         = CODESET+25;
          public static final int ABMON_6         = CODESET+26;
          public static final int ABMON_7         = CODESET+27;
          public static final int ABMON_8         = CODESET+28;
          public static final int ABMON_9         = CODESET+29;
          public static final int ABMON_10        = CODESET+30;
          public static final int ABMON_11        = CODESET+31;
          public static final int ABMON_12        = CODESET+32;
          /**
           * MON_1 to MON_12 run from 34 to 45, so MON_n equals ABMON_n + 12.
           */
          public static final int MON_1           = CODESET+33;
          public static final int MON_2           = CODESET+34;
          public static final int MON_3           = CODESET+35;
          public static final int MON_4           = CODESET+36;
          public static final int MON_5           = CODESET+37;
          public static final int MON_6           = CODESET+38;
          public static final int MON_7           = CODESET+39;
          public static final int MON_8           = CODESET+40;
          public static final int MON_9           = CODESET+41;
          public static final int MON_10          = CODESET+42;
          public static final int MON_11          = CODESET+43;
          public static final int MON_12          = CODESET+44;
          /**
           * The last five items take the values 46 to 50, ending at CRNCYSTR = 50.
           */
          public static final int RADIXCHAR       = CODESET+45;
          public static final int THOUSEP         = CODESET+46;
          public static final int YESEXPR         = CODESET+47;
          public static final int NOEXPR          = CODESET+48;
          public static final int CRNCYSTR        = CODESET+49;

  // Specify System Group Messages
          public static final String  SG_TITLE                = "SG_TITLE";
          /**
           * The system group keys start with SG_TITLE above. Pages 0 to 3 each have a TITLE, an
           * STITLE and a DESCRIPTION key, and every value repeats its identifier.
           */
          public static final String SGPAGE0_TITLE            = "SGPAGE0_TITLE";
          public static final String SGPAGE0_STITLE           = "SGPAGE0_STITLE";
          public static final String SGPAGE0_DESCRIPTION      = "SGPAGE0_DESCRIPTION";

          public static final String SGPAGE1_TITLE            = "SGPAGE1_TITLE";
          public static final String SGPAGE1_STITLE           = "SGPAGE1_STITLE";
          public static final String SGPAGE1_DESCRIPTION      = "SGPAGE1_DESCRIPTION";
          /**
           * Page 1 names its field keys NAME, HOSTNAME, USER and PASSWORD, while pages 2 and 3
           * number theirs F1 to F2 and F1 to F5.
           */
          public static final String SGPAGE1_NAME             = "SGPAGE1_NAME";
          public static final String SGPAGE1_HOSTNAME         = "SGPAGE1_HOSTNAME";
          public static final String SGPAGE1_USER             = "SGPAGE1_USER";
          public static final String SGPAGE1_PASSWORD         = "SGPAGE1_PASSWORD";

          public static final String SGPAGE2_TITLE            = "SGPAGE2_TITLE";
          public static final String SGPAGE2_STITLE           = "SGPAGE2_STITLE";
          public static final String SGPAGE2_DESCRIPTION      = "SGPAGE2_DESCRIPTION";
          public static final String SGPAGE2_F1               = "SGPAGE2_F1";
          public static final String SGPAGE2_F2               = "SGPAGE2_F2";

          public static final String SGPAGE3_TITLE            = "SGPAGE3_TITLE";
          public static final String SGPAGE3_STITLE           = "SGPAGE3_STITLE";
          public static final String SGPAGE3_DESCRIPTION      = "SGPAGE3_DESCRIPTION";
          public static final String SGPAGE3_F1               = "SGPAGE3_F1";
          public static final String SGPAGE3_F2               = "SGPAGE3_F2";
          public static final String SGPAGE3_F3               = "SGPAGE3_F3";
          public static final String SGPAGE3_F4               = "SGPAGE3_F4";
          public static final String SGPAGE3_F5               = "SGPAGE3_F5";

  // Specify Directory Group Messages
          public static final String  DG_TITLE                = "DG_TITLE";
          /**
           * The directory group has only pages 0 and 1, and page 1 carries five numbered field
           * keys.
           */
          public static final String DGPAGE0_TITLE            = "DGPAGE0_TITLE";
          public static final String DGPAGE0_STITLE           = "DGPAGE0_STITLE";
          public static final String DGPAGE0_DESCRIPTION      = "DGPAGE0_DESCRIPTION";

          public static final String DGPAGE1_TITLE            = "DGPAGE1_TITLE";
          public static final String DGPAGE1_STITLE           = "DGPAGE1_STITLE";
          public static final String DGPAGE1_DESCRIPTION      = "DGPAGE1_DESCRIPTION";
          public static final String DGPAGE1_F1               = "DGPAGE1_F1";
          public static final String DGPAGE1_F2               = "DGPAGE1_F2";
          public static final String DGPAGE1_F3               = "DGPAGE1_F3";
          public static final String DGPAGE1_F4               = "DGPAGE1_F4";
          public static final String DGPAGE1_F5               = "DGPAGE1_F5";

  // Specify Mapping Group Messages
          public static final String  MG_TITLE                = "MG_TITLE";
          /**
           * The mapping group also has pages 0 and 1, and page 1 carries three numbered field
           * keys.
           */
          public static final String MGPAGE0_TITLE            = "MGPAGE0_TITLE";
          public static final String MGPAGE0_STITLE           = "MGPAGE0_STITLE";
          public static final String MGPAGE0_DESCRIPTION      = "MGPAGE0_DESCRIPTION";

          public static final String MGPAGE1_TITLE            = "MGPAGE1_TITLE";
          public static final String MGPAGE1_STITLE           = "MGPAGE1_STITLE";
          public static final String MGPAGE1_DESCRIPTION      = "MGPAGE1_DESCRIPTION";
          public static final String MGPAGE1_F1               = "MGPAGE1_F1";
          public static final String MGPAGE1_F2               = "MGPAGE1_F2";
          public static final String MGPAGE1_F3               = "MGPAGE1_F3";

        /**
         * JobFilterElement.save writes these tags, and load compares against them with
         * String.equals. A changed value therefore applies to both sides for new files, but a
         * field saved under the old tag is no longer read back.
         */
        public static final String    XML_JOBFILTER_LIST     = "jobfilter-list";
        public static final String      XML_JOBFILTER        = "jobfilter";
        public static final String    XML_JOBFILTER_NAME     = "jobfilter-name";
        /**
         * The values "prefix", "owner" and "status" have no jobfilter- prefix; load matches them
         * only among the direct children of the node it is given. XML_JOBFILTER_STATUS has the
         * same text as FFSP_STATUS.
         */
        public static final String    XML_JOBFILTER_PREFIX   = "prefix";
        public static final String    XML_JOBFILTER_OWNER    = "owner";
        public static final String    XML_JOBFILTER_STATUS   = "status";
        public static final String    XML_JOBFILTER_JOBCLASS = "job-class";
        public static final String    XML_JOBFILTER_OUTPUTCLASS ="output-class";
}
