/*
 * Holds the macros, DSECTs and copybooks resolved for one source path, loading each named item
 * through a reader factory and answering lookups against them. The constructor and updateModel
 * both take semicolon-separated name lists. Copybooks are flattened by addCopies, which merges the
 * macros and DSECTs they contain into the model-wide maps. Parsing a copy or macro calls back into
 * generateCopy with this model's search path and factory, so nested COPY statements are resolved
 * recursively. Lookups check the model-wide maps first and then each macro and copy.
 */
package com.ibm.cdz.remote.search.miners.hlasm;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.dstore.core.server.IServerLogger;

public class HLAsmModel {
        private String _path;
        /**
         * Keyed by the name used to request a macro, and also by a macro's own name when it came
         * from a copybook.
         */
        private HashMap _macros = new HashMap();
		/**
		 * DSECTs merged from copybooks, keyed by the DSECT name as written.
		 */
		private HashMap _Dsects = new HashMap();
		private HashMap _copies = new HashMap();
        private IServerLogger _logger;
        private String _searchPath;
        private IHLAsmCodeReaderFactory _factory;

		public HLAsmModel(String path, String copyList, String macroList,
                String searchPath, IHLAsmCodeReaderFactory factory,
				IServerLogger logger) {
			_path = path;
			_logger = logger;
			_searchPath = searchPath;
			_factory = factory;
			
			// Copybooks are loaded before macros here. An empty list splits into one empty entry,
			// which is skipped like any other empty entry.
			String[] copies = copyList.split(";");
			for (int i = 0; i < copies.length; i++){
				if (copies[i].length() > 0){
                HLAsmCopy c = generateCopy(copies[i], searchPath, factory);
                if (c != null) {
                    addCopies(c);
                }
            }
        }

        String[] macros = macroList.split(";");
        for (int i = 0; i < macros.length; i++) {
            if (macros[i].length() > 0) {
                // If a copybook already supplied a macro under this name, generateMacro returns
                // that object instead of reading it again.
                HLAsmMacro m = generateMacro(macros[i], searchPath, factory);
                if (m != null) {
                    _macros.put(macros[i], m);
                }
            }
        }
		}

		/**
		 * A later copy overwrites same-named entries in all three maps.
		 */
		private void addCopies(HLAsmCopy c) {
			List macros = c.getMacros();
			if (macros != null){
                for (int i = 0; i < macros.size(); i++) {
                    HLAsmMacro m = (HLAsmMacro) macros.get(i);
                    _macros.put(m.getName(), m);
				}
            }
			List dsects = c.getDsects();
			if (dsects != null){
				for (int i = 0; i < dsects.size(); i++){
                    HLAsmDSECT d = (HLAsmDSECT) dsects.get(i);
					_Dsects.put(d.getName(), d);
				}
            }
			
			_copies.put(c.getName(), c);
        }

        public HLAsmCopy generateCopy(String copy, String searchPath,
                IHLAsmCodeReaderFactory factory) {
            // _path is only passed through to the factory. The copy records the file location that
            // the factory reports after the read, not this model's path.
            String content = factory.getCopyContent(copy, _path, searchPath,
                    _logger);
            if (content != null) {
			return new HLAsmCopy(factory.getLastFoundMacroPath(), copy, content, this);
        }
        return null;
    }

        public HLAsmMacro generateMacro(String macroName, String searchPath,
                IHLAsmCodeReaderFactory factory) {
            // Only names that are not yet cached are read, and a cached macro is returned as is.
            // Null means the content could not be found.
            if (!_macros.containsKey(macroName)) {
        String content = factory.getMacroContent(macroName, _path, searchPath, _logger);
        if (content != null) {
					return new HLAsmMacro(factory.getLastFoundMacroPath(),
							macroName, content, this);
        }
        }else{
            return (HLAsmMacro) _macros.get(macroName);
        }
        return null;
    }

        public void updateModel(String copyList, String macroList,
                String searchPath, IHLAsmCodeReaderFactory factory) {
            // A changed search path drops the cached macros and copies so that they are reloaded
            // from the new location.
            boolean newSearchPath = !_searchPath.equals(searchPath);
			if (newSearchPath){
				_macros.clear();
				_copies.clear();
				_searchPath = searchPath;
            }

            String[] macros = macroList.split(";");
            for (int i = 0; i < macros.length; i++) {
                // Unlike the constructor, this method loads macros before copies, and a name that
                // is already cached is not requested again.
                if (!_macros.containsKey(macros[i])) {
                    HLAsmMacro m = generateMacro(macros[i], searchPath, factory);
                    if (m != null) {
                        _macros.put(macros[i], m);
			}
                }
            }
            String[] copies = copyList.split(";");
            for (int i = 0; i < copies.length; i++) {
                if (copies[i].length() > 0) {
                    // Copies are regenerated on every update, even ones already cached, and are
                    // then merged again by addCopies.
                    HLAsmCopy c = generateCopy(copies[i], searchPath, factory);
                    if (c != null) {
                        addCopies(c);
                    }
                }
            }
        }

        public HLAsmMacro findMacro(String macro) {
            return (HLAsmMacro) _macros.get(macro);
        }

        /**
         * Looks among the copybook DSECTs first, then asks each cached macro in hash-map order,
         * and returns the first match or null.
         */
        public HLAsmDSECT findDsect(String label) {
            HLAsmDSECT result = null;
		if (_Dsects.containsKey(label)){
            result = (HLAsmDSECT) _Dsects.get(label);
		}else{
            for (Iterator i = _macros.keySet().iterator(); i.hasNext()
                        && result == null;) {
				String macroName = (String) i.next();
                HLAsmMacro macro = (HLAsmMacro) _macros.get(macroName);
				result = macro.findDsect(label);
			}
        }
        return result;
    }

        /**
         * usingDomains is a semicolon-separated list of DSECT names. The label is searched in
         * those copybook DSECTs, then in the same DSECTs inside each macro, then among each copy's
         * top-level labels. For example, "A;B" checks DSECT A and then B before any macro is
         * consulted.
         */
        public HLAsmLabel findLabel(String parameter, String usingDomains) {
            HLAsmLabel result = null;
        String[] domains = usingDomains.split(";");
        for (int i = 0; i < domains.length && result == null; i++) {
            HLAsmDSECT d = (HLAsmDSECT) _Dsects.get(domains[i]);
            if (d != null) {
                result = d.findLabel(parameter);
            }
        }
        for (Iterator i = _macros.keySet().iterator(); i.hasNext()
                    && result == null;) {
            String macroName = (String) i.next();
            HLAsmMacro m = (HLAsmMacro) _macros.get(macroName);
            result = m.findLabel(parameter, domains);
        }
        for (Iterator i = _copies.keySet().iterator(); i.hasNext()
                    && result == null;) {
            String copyName = (String) i.next();
            HLAsmCopy c = (HLAsmCopy) _copies.get(copyName);
            result = c.findLabel(parameter);
        }
        return result;
    }

    /**
     * Exposed so that nested copy and macro parsing can resolve COPY statements with the same
     * search path and reader.
     */
    public String getSearchPath() {
        return _searchPath;
    }

    public IHLAsmCodeReaderFactory getFactory() {
        return _factory;
    }

    public HLAsmCopy findCopy(String copy) {
        return (HLAsmCopy) _copies.get(copy);
    }
}
