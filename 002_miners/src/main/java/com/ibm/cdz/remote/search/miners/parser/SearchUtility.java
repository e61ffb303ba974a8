package com.ibm.cdz.remote.search.miners.parser;

import java.util.List;
import java.util.Vector;

import org.eclipse.cdt.core.dom.ast.ASTVisitor;
import org.eclipse.cdt.core.dom.ast.DOMException;
import org.eclipse.cdt.core.dom.ast.IASTFileLocation;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTNode;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.IBinding;
import org.eclipse.cdt.core.dom.ast.IProblemBinding;
import org.eclipse.cdt.core.dom.ast.c.CASTVisitor;
import org.eclipse.cdt.core.dom.ast.c.ICExternalBinding;
import org.eclipse.cdt.core.dom.ast.cpp.CPPASTVisitor;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPClassScope;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPConstructor;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPMethod;
import org.eclipse.cdt.core.parser.ParseError;
import org.eclipse.cdt.core.parser.ParserLanguage;
import org.eclipse.cdt.core.parser.ParserMode;
import org.eclipse.dstore.core.model.DE;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.server.IServerLogger;
import org.eclipse.rse.dstore.universal.miners.UniversalServerUtilities;

/**
 * This class will find the declaration looking at a location within a file.
 *
 */
public class SearchUtility
{

    /**
     * Collects every name node under the visited subtree in visit order, so the first list entry
     * is the first name the visitor reaches.
     */
    private static class CPPIdentifierVisitor extends CPPASTVisitor
    {
        private Vector identifierList = new Vector();

        public CPPIdentifierVisitor()
        {
            // Without this flag the visitor skips name nodes and the list stays empty.
            shouldVisitNames = true;
        }

        public int visit(IASTName name)
        {
            identifierList.add(name);
            return PROCESS_CONTINUE;
        }

        public Vector getList()
        {
            return identifierList;
        }
    }

    /**
     * C counterpart of CPPIdentifierVisitor, chosen when the parser language is not CPP.
     */
    private static class CIdentifierVisitor extends CASTVisitor
    {
        private Vector identifierList = new Vector();

        public CIdentifierVisitor()
        {
            shouldVisitNames = true;
        }

        public int visit(IASTName name)
        {
            identifierList.add(name);
            return PROCESS_CONTINUE;
        }

        public Vector getList()
        {
            return identifierList;
        }
    }

    /**
     * Find the declaration or definition of the selected name
     * @param path the file name
     * @param declarationStr the name for the location subcommand
     * @param environment contains a list of defines and include paths
     * @param locProperties contains the start and length defining the location on the line
     * @param status the data element used to return data to the client
     * @param factory the factory used to create the code reader
     * @param isForDefinition true if searching for the defintion
     */
    public static void findDeclOrDef(String path, String declarationStr, CEnvironment environment, String[] locProperties, DataElement status, AbstractSearchFileCodeReaderFactory factory, boolean isForDefinition)
    {
        UniversalServerUtilities.logInfo("SearchUtility", "searching for " + declarationStr + "...", status.getDataStore());
        // locProperties must hold the start offset at index 0 and the length at index 1 as decimal
        // strings; a non-numeric value throws NumberFormatException out of this method.
        String startStr = locProperties[0];
        String lengthStr = locProperties[1];
        int startOffset = Integer.parseInt(startStr);
        int length = Integer.parseInt(lengthStr);

        IASTName domName = searchForDeclOrDef(status, path, environment, startOffset, length, factory, isForDefinition);
        if (domName != null)
        {
            IASTFileLocation location = domName.getFileLocation();
            String fileName = location.getFileName();
            // Only a match that maps to a file is reported; otherwise the status gets no child and
            // the client sees no location.
            if (fileName != null)
            {
                int start = location.getNodeOffset();
                int mlength = location.getNodeLength();
                // The client reads the match as a "location" child whose value is the file name
                // and whose source packs offset and length; offset 120 and length 8 give
                // "120<<>>8".
                DataElement locationElement = status.getDataStore().createObject(status, "location", fileName);
                locationElement.setAttribute(DE.A_VALUE, fileName);
                locationElement.setAttribute(DE.A_SOURCE, "" + start + "<<>>" + mlength);
                status.getDataStore().refresh(status);
            }
        }
    }

    /**
     * start the AST search using the selected offset
     * @param status the element representing the client status
     * @param path the file name being parsed
     * @param environment the include paths and defines
     * @param selStart the character at which to start searching 
     * @param length the number of characters to search
     * @param factory the CodeReader factory
     * @param isForDefinition is search for definition
     * @return the node representing the Declartion/Definition in the AST
     */
    public static IASTName searchForDeclOrDef(DataElement status, String path, CEnvironment environment, int selStart, int length, AbstractSearchFileCodeReaderFactory factory, boolean isForDefinition)
    {
        IASTName domName = null;
        ParserLanguage lang = ASTUtility.getLanguage(path);
        IServerLogger logger = status.getDataStore().getClient().getLogger();
        IASTTranslationUnit tu = ASTUtility.getAST(path, environment, ParserMode.COMPLETE_PARSE, lang, factory, logger);
        IASTName[] names = getSelectedNamesFrom(tu, selStart, length, lang);
        // Only the first selected name is resolved; any further names found under the selection
        // are ignored.
        if (names != null && names.length > 0 && names[0] != null)
        {
            IASTName name = names[0];
            IASTName[] domNames = getDeclOrDefNamesFromDOM(status, name, isForDefinition);
            if (domNames != null && domNames.length > 0 && domNames[0] != null)
            {
                domName = null;
                // Takes the first entry that is non-null and has non-empty text; if every entry
                // fails that test, null is returned and nothing is reported.
                for (int j = 0; j < domNames.length && domName == null; j++)
                {
                    if (domNames[j] == null)
                    {
                        continue;
                    }
                    if (domNames[j].toCharArray().length == 0)
                    {
                        continue;
                    }
                    domName = domNames[j];
                }
            }
        }
        else
        {
            // Logged only when the selection yields no name; a name that resolves to no
            // declaration is logged in getDeclOrDefNamesFromDOM instead.
            UniversalServerUtilities.logInfo("SearchUtility", "no matches!", status.getDataStore());
        }
        return domName;
    }

    /**
     * Gets filtered array of definition/declaration names from the DOM corresponding to names in parse tree 
     * @param status the element representing the client status
     * @param name the IASTName from the AST based on the selected name
     * @param isForDefinition true if getting definition
     * @return the corresponding definiton/declaration names
     */
    public static IASTName[] getDeclOrDefNamesFromDOM(DataElement status, IASTName name, boolean isForDefinition)
    {
        IASTName[] names = (IASTName[]) null;
        IASTTranslationUnit tu = name.getTranslationUnit();
        // A name not attached to a translation unit cannot be looked up, so an empty result is
        // returned.
        if (tu == null)
        {
            return new IASTName[0];
        }
        IBinding binding = name.resolveBinding();
        names = getDeclOrDefNames(tu, binding, isForDefinition);
        // Fallbacks apply only when the direct lookup found nothing. Constructors and destructors
        // fall back to their class type, so the search lands on the class itself. An external C
        // binding yields its scope name as the single result. Other bindings are only logged, and
        // the empty or null result is returned.
        if (names == null || names.length == 0)
        {
            try
            {
                if (((binding instanceof ICPPConstructor) || ((binding instanceof ICPPMethod) && ((ICPPMethod) binding).isDestructor())) && (binding.getScope() instanceof ICPPClassScope))
                {
                    binding = ((ICPPClassScope) binding.getScope()).getClassType();
                    names = getDeclOrDefNames(tu, binding, isForDefinition);
                }
                else if (binding instanceof IProblemBinding)
                {
                    IProblemBinding problem = (IProblemBinding) binding;
                    String msg = problem.getMessage();
                    UniversalServerUtilities.logInfo("SearchUtility", "Problem: " + msg, status.getDataStore());
                }
                else if (binding instanceof ICExternalBinding)
                {
                    ICExternalBinding external = (ICExternalBinding) binding;
                    IASTName extName = (IASTName) external.getScope().getScopeName();
                    UniversalServerUtilities.logInfo("SearchUtility", "external binding for " + binding.getName(), status.getDataStore());
                    names = new IASTName[] { extName };
                }
                else
                {
                    UniversalServerUtilities.logInfo("SearchUtility", "no declaration for " + binding.getName() + " of " + binding, status.getDataStore());
                }
            }
            catch (DOMException e)
            {
            }
        }
        return names;
    }

    /**
     * Gets filtered array of definition/declaration names from the DOM corresponding to names in parse tree 
     * @param tu the DOM being searched
     * @param binding the binding corresponding to the name in the Parse Tree
     * @param isForDefinition true if getting definition
     * @return the corresponding definiton/declaration names
     */
    private static IASTName[] getDeclOrDefNames(IASTTranslationUnit tu, IBinding binding, boolean isForDefinition)
    {
        IASTName[] names = (IASTName[]) null;
        // Definitions and declarations are looked up separately, so a name that is declared but
        // never defined in this AST gives an empty result for a definition search.
        if (isForDefinition)
        {
            names = tu.getDefinitionsInAST(binding);
        }
        else
        {
            names = tu.getDeclarationsInAST(binding);
        }
        return names;
    }

    /**
     * Get the list of nodes from the search AST that match the selected Offset and length.  If the matching offsets correspond to multiple nodes this function
     * will return list of nodes.
     * @param tu the translation unit representing the DOM
     * @param selStart the char position in the file
     * @param length the number of characters to search
     * @param lang the parser language, C or CPP
     * @return the IASTName array from the AST
     */
    public static IASTName[] getSelectedNamesFrom(IASTTranslationUnit tu, int selStart, int length, ParserLanguage lang)
    {
        IASTNode partTU = null;
        try
        {
            // Every failure here leaves partTU null, including out-of-memory and other VM errors.
            // The finally block then returns an empty array, so callers see an empty selection
            // rather than an exception.
            partTU = tu.selectNodeForLocation(tu.getFilePath(), selStart, length);
        }
        catch (ParseError e)
        {
            partTU = null;
        }
        catch (VirtualMachineError vmErr)
        {
            partTU = null;

            if (vmErr instanceof OutOfMemoryError)
            {
                // we ran out of memory attempting to parse this file
            }
            else
            {
                // some other error occured
            }
        }
        catch (Exception e)
        {
            partTU = null;
        }
        finally
        {
            if (partTU == null)
            {
                return new IASTName[0];
            }
        }

        // When the selected node is itself a name it is returned alone; otherwise every name
        // beneath it is collected.
        if (partTU instanceof IASTName)
        {
            IASTName[] results = new IASTName[1];
            results[0] = (IASTName) partTU;
            return results;
        }

        ASTVisitor v = null;
        if (lang == ParserLanguage.CPP)
        {
            v = new CPPIdentifierVisitor();
        }
        else
        {
            v = new CIdentifierVisitor();
        }
        partTU.accept(v);
        List names = null;
        if (v instanceof CPPIdentifierVisitor)
        {
            names = ((CPPIdentifierVisitor) v).getList();
        }
        else
        {
            names = ((CIdentifierVisitor) v).getList();
        }
        // The visitors add only IASTName objects, so every slot of the result is filled in list
        // order.
        IASTName[] results = new IASTName[names.size()];
        for (int i = 0; i < names.size(); i++)
        {
            if (names.get(i) instanceof IASTName)
            {
                results[i] = (IASTName) names.get(i);
            }
        }
        return results;
    }
}
