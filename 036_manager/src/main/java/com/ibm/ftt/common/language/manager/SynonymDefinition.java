/*
 * Holds one synonym declaration as four strings copied from the extension configuration, with no
 * parsing or validation. Start position and case sensitivity stay as text for the parser to
 * interpret.
 */
package com.ibm.ftt.common.language.manager;

/**
 * Defines a synonym directive used by the /COPY and /INCLUDE directive and the
 * language parser
 * 
 * 
 */
public class SynonymDefinition {

        /**
         * Copyright
         */
        public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
                        "5724-T07, Copyright IBM Corp. 2007 All rights reserved.  " +
                        "US Government Users Restricted Rights - Use, duplication or disclosure " +
                        "restricted by GSA ADP Schedule Contract with IBM Corp.";

        private String _synonym;
        private String _startPosition;
        private String _language;
        private String _caseSensitive;

        /**
         * Stores the values as given, so synonym and startPosition may be null; the registry
         * supplies "NO" when caseSensitive is absent.
         */
        public SynonymDefinition(String synonym, String startPosition, String language, String caseSensitive) {
                _synonym = synonym;
                _startPosition = startPosition;
                _language = language;
                _caseSensitive = caseSensitive;
        }

        /**
         * Holds one uppercased language token; the registry matches it against callers' languages
         * ignoring case.
         */
        public String getLanguage() {
                return _language;
        }

        public String getStartPosition() {
                return _startPosition;
        }

        public String getSynonym() {
                return _synonym;
        }

		public String getCaseSensitive() {
			return _caseSensitive;
		}
}
