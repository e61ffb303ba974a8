// Stand-in for the COBOL editor's parser (com.ibm.systemz.cobol.editor.core.parser.CobolParserImpl), outside code: a
// recursive descent over the lexer's tokens into the Ast nodes: programs (nested ones too) with their PROGRAM-ID,
// the data entries of the file, working-storage, local-storage and linkage sections with their clauses, the
// procedure division's USING names, sections, paragraphs and sentences; CALL, ENTRY, MOVE, IF, EVALUATE and PERFORM
// with what they hold; any other statement is kept as its tokens. Copybooks are not expanded.
package com.ibm.systemz.cobol.editor.core.parser;

import com.ibm.systemz.cobol.editor.core.parser.Ast.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lpg.runtime.IPrsStream;
import lpg.runtime.IToken;
import lpg.runtime.PrsStream;

public class CobolParserImpl implements CobolParser {

	private static final Set<String> VERBS = words("ACCEPT ADD ALLOCATE ALTER CALL CANCEL CLOSE COMPUTE CONTINUE " //$NON-NLS-1$
			+ "DELETE DISPLAY DIVIDE ENTRY EVALUATE EXEC EXIT FREE GO GOBACK IF INITIALIZE INSPECT INVOKE JSON MERGE MOVE " //$NON-NLS-1$
			+ "MULTIPLY OPEN PERFORM READ RELEASE RETURN REWRITE SEARCH SET SORT START STOP STRING SUBTRACT UNSTRING " //$NON-NLS-1$
			+ "WRITE XML"); //$NON-NLS-1$
	private static final Set<String> USAGES = words("BINARY COMP COMP-1 COMP-2 COMP-3 COMP-4 COMP-5 COMPUTATIONAL " //$NON-NLS-1$
			+ "COMPUTATIONAL-1 COMPUTATIONAL-2 COMPUTATIONAL-3 COMPUTATIONAL-4 COMPUTATIONAL-5 DISPLAY DISPLAY-1 INDEX " //$NON-NLS-1$
			+ "NATIONAL PACKED-DECIMAL POINTER PROCEDURE-POINTER FUNCTION-POINTER"); //$NON-NLS-1$
	private static final Set<String> FIGURATIVE = words("SPACE SPACES ZERO ZEROS ZEROES HIGH-VALUE HIGH-VALUES " //$NON-NLS-1$
			+ "LOW-VALUE LOW-VALUES QUOTE QUOTES NULL NULLS"); //$NON-NLS-1$

	private final PrsStream prs;
	private int pos;
	/** The data names that REDEFINES refer to, each with the declarations of its program. */
	private final List<Object[]> references = new ArrayList<Object[]>();
	private Map<String, CobolWord> declarations;

	public CobolParserImpl(CobolLexerImpl lexer, Map<String, Object> options) {
		prs = new PrsStream(lexer.getILexStream());
	}

	private static Set<String> words(String list) {
		return new HashSet<String>(Arrays.asList(list.split(" "))); //$NON-NLS-1$
	}

	public IPrsStream getIPrsStream() {
		return prs;
	}

	public Object parser() {
		pos = 1; // token 0 stands for no token
		CompilationUnit unit = null;
		while (!eof()) {
			if (atIdDivision()) {
				CobolSourceProgram program = program(false);
				if (program == null)
					return null;
				if (unit == null)
					unit = new CompilationUnit(program.left, program.right);
				unit.programs.add(program);
				unit.right = program.right;
			} else {
				pos++; // PROCESS/CBL options and anything outside the programs
			}
		}
		return unit;
	}

	public void resolve(ASTNode ast, boolean includeCopybooks) {
		for (Object[] reference : references) {
			CobolWord word = (CobolWord) reference[0];
			word.declaration = ((Map<?, ?>) reference[1]).get(word.getPublicNodeName().toUpperCase()) instanceof CobolWord declared
					? declared : null;
		}
	}

	// the tokens

	private IToken tok(int i) {
		return prs.getIToken(Math.min(i, prs.getSize() - 1));
	}

	private IToken next() {
		return tok(pos++);
	}

	private IToken prev() {
		return tok(pos - 1);
	}

	private int kind(int i) {
		return tok(i).getKind();
	}

	private String text(int i) {
		return tok(i).toString().toUpperCase();
	}

	private boolean at(String... words) {
		return Arrays.asList(words).contains(text(pos));
	}

	private boolean eof() {
		return kind(pos) == CobolParseController.EOF;
	}

	private boolean period() {
		return kind(pos) == CobolParseController.PERIOD;
	}

	private boolean isWord(int i) {
		return kind(i) == CobolParseController.USER_WORD;
	}

	private void skipPeriod() {
		if (period())
			pos++;
	}

	private void skipToPeriod() {
		while (!eof() && !period())
			pos++;
		skipPeriod();
	}

	private boolean atDivision(String name) {
		return text(pos).equals(name) && text(pos + 1).equals("DIVISION"); //$NON-NLS-1$
	}

	private boolean atIdDivision() {
		return atDivision("IDENTIFICATION") || atDivision("ID"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private boolean atEndProgram() {
		return at("END") && text(pos + 1).equals("PROGRAM"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private boolean bodyEnd() {
		return eof() || atIdDivision() || atEndProgram();
	}

	/** A scope ends at ELSE, WHEN or an END- word. */
	private boolean atTerminator() {
		return at("ELSE", "WHEN") || text(pos).startsWith("END-"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	// programs

	private CobolSourceProgram program(boolean nested) {
		IToken first = tok(pos);
		pos += 2;
		skipPeriod();
		if (!at("PROGRAM-ID")) //$NON-NLS-1$
			return null;
		IToken programIdToken = next();
		skipPeriod();
		if (period() || eof())
			return null;
		IProgramName name = kind(pos) == CobolParseController.LITERAL ? new StringLiteral(next()) : new CobolWord(next());
		while (!eof() && !period())
			pos++; // IS COMMON, INITIAL or RECURSIVE PROGRAM
		ProgramIdCobolSourceProgram programId = new ProgramIdCobolSourceProgram(programIdToken, prev());
		programId.name = name;
		skipPeriod();
		while (!eof() && !atDivision("ENVIRONMENT") && !atDivision("DATA") && !atDivision("PROCEDURE") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				&& !atIdDivision() && !atEndProgram())
			pos++; // AUTHOR, DATE-WRITTEN ...
		IdentificationDivision identification = nested ? new NestedIdentificationDivision(first, prev())
				: new IdentificationDivision(first, prev());
		identification.programId = programId;
		CobolSourceProgram program = nested ? new NestedSourceProgram(first, prev()) : new CobolSourceProgram(first, prev());
		program.identification = identification;
		Map<String, CobolWord> outer = declarations;
		declarations = new HashMap<String, CobolWord>();
		while (!eof()) {
			if (atDivision("ENVIRONMENT")) { //$NON-NLS-1$
				pos += 2;
				while (!eof() && !atDivision("DATA") && !atDivision("PROCEDURE") && !atIdDivision() && !atEndProgram()) //$NON-NLS-1$ //$NON-NLS-2$
					pos++;
			} else if (atDivision("DATA")) { //$NON-NLS-1$
				program.data = dataDivision();
			} else if (atDivision("PROCEDURE")) { //$NON-NLS-1$
				program.procedure = procedureDivision();
			} else if (atIdDivision()) {
				CobolSourceProgram inner = program(true);
				if (inner == null)
					return null;
				program.nested.add((NestedSourceProgram) inner);
			} else if (atEndProgram()) {
				String endName = text(pos + 2).replace("'", "").replace("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				if (nested && !endName.equals(name.toString().toUpperCase().replace("'", "").replace("\"", ""))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					break; // the end of an enclosing program
				skipToPeriod();
				break;
			} else {
				pos++;
			}
		}
		declarations = outer;
		program.right = prev();
		return program;
	}

	// the data division

	private DataDivision dataDivision() {
		IToken first = tok(pos);
		pos += 2;
		skipPeriod();
		DataDivisionContent content = new DataDivisionContent();
		while (!eof() && !atDivision("PROCEDURE") && !atIdDivision() && !atEndProgram()) { //$NON-NLS-1$
			if (!text(pos + 1).equals("SECTION")) { //$NON-NLS-1$
				pos++;
				continue;
			}
			IToken header = tok(pos);
			String section = text(pos);
			pos += 2;
			skipPeriod();
			if (section.equals("FILE")) { //$NON-NLS-1$
				content.file = new FileSection(header, header);
				while (at("FD", "SD", "COPY", "EXEC")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					if (!at("FD", "SD")) { //$NON-NLS-1$ //$NON-NLS-2$
						skipStatement();
						continue;
					}
					IToken fd = next();
					skipToPeriod();
					FileSectionEntry0 entry = at(fd, "SD") ? new FileSectionEntry1(fd, fd) : new FileSectionEntry0(fd, fd); //$NON-NLS-1$
					entry.entries.items.addAll(entries().items);
					entry.right = prev();
					content.file.entries.add(entry);
				}
				content.file.right = prev();
			} else if (section.equals("WORKING-STORAGE") || section.equals("LOCAL-STORAGE") || section.equals("LINKAGE")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				StorageSection storage = section.equals("LINKAGE") ? new LinkageSection(header, header) //$NON-NLS-1$
						: section.equals("LOCAL-STORAGE") ? new LocalStorageSection(header, header) : new WorkingStorageSection(header, header); //$NON-NLS-1$
				storage.entries.items.addAll(entries().items);
				storage.right = prev();
				if (storage instanceof LinkageSection)
					content.linkage = (LinkageSection) storage;
				else if (storage instanceof LocalStorageSection)
					content.localStorage = (LocalStorageSection) storage;
				else
					content.workingStorage = (WorkingStorageSection) storage;
			}
		}
		return new DataDivision(first, prev(), content);
	}

	/** COPY, EXEC ... END-EXEC and the like, up to its period. */
	private void skipStatement() {
		if (at("EXEC")) { //$NON-NLS-1$
			while (!eof() && !at("END-EXEC")) //$NON-NLS-1$
				pos++;
		}
		skipToPeriod();
	}

	private DataDescriptionEntryList entries() {
		DataDescriptionEntryList list = new DataDescriptionEntryList();
		while (kind(pos) == CobolParseController.INTEGER || at("COPY", "EXEC")) { //$NON-NLS-1$ //$NON-NLS-2$
			if (at("COPY", "EXEC")) //$NON-NLS-1$ //$NON-NLS-2$
				skipStatement();
			else
				list.add(entry());
		}
		return list;
	}

	private IDataDescriptionEntry entry() {
		IToken first = next();
		IntegerLiteral level = new IntegerLiteral(first, first);
		String number = text(pos - 1);
		if (number.equals("66")) { //$NON-NLS-1$
			skipToPeriod();
			return new DataDescriptionEntry3(first, prev());
		}
		CobolWord name = isWord(pos) || at("FILLER") ? new CobolWord(next()) : null; //$NON-NLS-1$
		DataDescriptionEntryClauseList clauses;
		IDataDescriptionEntry entry;
		if (name != null) {
			DataDescriptionEntry0 entry0 = new DataDescriptionEntry0(first, first);
			entry0.level = level;
			entry0.name = name;
			declarations.putIfAbsent(name.getPublicNodeName().toUpperCase(), name);
			clauses = entry0.clauses;
			entry = entry0;
		} else {
			DataDescriptionEntry2 entry2 = new DataDescriptionEntry2(first, first);
			entry2.level = level;
			clauses = entry2.clauses;
			entry = entry2;
		}
		clauses(clauses, number.equals("88")); //$NON-NLS-1$
		skipPeriod();
		((ASTNode) entry).right = prev();
		return entry;
	}

	private void clauses(DataDescriptionEntryClauseList clauses, boolean conditionName) {
		while (!eof() && !period()) {
			IToken first = tok(pos);
			String word = text(pos);
			if (conditionName && (word.equals("VALUE") || word.equals("VALUES"))) { //$NON-NLS-1$ //$NON-NLS-2$
				while (!eof() && !period())
					pos++;
				clauses.add(new ConditionValueClause(first, prev()));
			} else if (word.equals("PIC") || word.equals("PICTURE")) { //$NON-NLS-1$ //$NON-NLS-2$
				pos++;
				if (at("IS")) //$NON-NLS-1$
					pos++;
				if (!period())
					pos++;
				clauses.add(new PictureClause(first, prev()));
			} else if (word.equals("VALUE") || word.equals("VALUES")) { //$NON-NLS-1$ //$NON-NLS-2$
				pos++;
				if (at("IS", "ARE")) //$NON-NLS-1$ //$NON-NLS-2$
					pos++;
				DataValueClause value = new DataValueClause(first, first);
				value.literal = literal();
				if (value.literal == null && !period())
					pos++;
				value.right = prev();
				clauses.add(value);
			} else if (word.equals("OCCURS")) { //$NON-NLS-1$
				clauses.add(occurs());
			} else if (word.equals("REDEFINES")) { //$NON-NLS-1$
				pos++;
				RedefinesClause redefines = new RedefinesClause(first, tok(pos));
				redefines.dataName = new CobolWord(next());
				references.add(new Object[] { redefines.dataName, declarations });
				clauses.add(redefines);
			} else if (word.equals("USAGE") || USAGES.contains(word)) { //$NON-NLS-1$
				if (word.equals("USAGE")) { //$NON-NLS-1$
					pos++;
					if (at("IS")) //$NON-NLS-1$
						pos++;
				}
				if (at("OBJECT")) //$NON-NLS-1$
					pos++; // OBJECT REFERENCE
				if (!period())
					pos++;
				clauses.add(new UsageClause(first, prev()));
			} else if (word.equals("GLOBAL")) { //$NON-NLS-1$
				pos++;
				clauses.add(new GlobalClause(first, first));
			} else if (word.equals("EXTERNAL")) { //$NON-NLS-1$
				pos++;
				clauses.add(new ExternalClause(first, first));
			} else if (word.equals("SIGN") || word.equals("LEADING") || word.equals("TRAILING")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				while (at("SIGN", "IS", "LEADING", "TRAILING", "SEPARATE", "CHARACTER")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
					pos++;
				clauses.add(new SignClause(first, prev()));
			} else if (word.equals("SYNC") || word.equals("SYNCHRONIZED")) { //$NON-NLS-1$ //$NON-NLS-2$
				pos++;
				if (at("LEFT", "RIGHT")) //$NON-NLS-1$ //$NON-NLS-2$
					pos++;
				clauses.add(new SynchronizedClause(first, prev()));
			} else if (word.equals("JUST") || word.equals("JUSTIFIED")) { //$NON-NLS-1$ //$NON-NLS-2$
				pos++;
				if (at("RIGHT")) //$NON-NLS-1$
					pos++;
				clauses.add(new JustifiedClause(first, prev()));
			} else if (word.equals("BLANK")) { //$NON-NLS-1$
				while (at("BLANK", "WHEN", "ZERO", "ZEROS", "ZEROES")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					pos++;
				clauses.add(new BlankWhenZeroClause(first, prev()));
			} else {
				pos++; // IS, and clauses the scanner does not read
			}
		}
	}

	private IOccursClause occurs() {
		IToken first = next();
		if (kind(pos) != CobolParseController.INTEGER) {
			while (!eof() && !period() && !at("TIMES", "DEPENDING")) //$NON-NLS-1$ //$NON-NLS-2$
				pos++;
			return new OccursClause2(first, prev());
		}
		IToken count = next();
		OccursClause0 occurs;
		if (at("TO")) { //$NON-NLS-1$
			pos++;
			if (kind(pos) != CobolParseController.INTEGER) {
				pos++; // UNBOUNDED
				return new OccursClause2(first, prev());
			}
			occurs = new OccursClause1(first, first);
			count = next();
		} else {
			occurs = new OccursClause0(first, first);
		}
		occurs.times = new IntegerLiteral(count, count);
		while (!eof() && !period()) {
			// TIMES, DEPENDING ON x, ASCENDING/DESCENDING KEY IS keys, INDEXED BY indexes
			if (at("TIMES", "DEPENDING", "ON", "ASCENDING", "DESCENDING", "KEY", "IS", "INDEXED", "BY") || isWord(pos)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
				pos++;
			else
				break;
		}
		occurs.right = prev();
		return occurs;
	}

	private static boolean at(IToken token, String... words) {
		return Arrays.asList(words).contains(token.toString().toUpperCase());
	}

	/** A literal, or null (and nothing read) when the next token is none. */
	private ILiteral literal() {
		IToken first = tok(pos);
		int k = kind(pos);
		if (k == CobolParseController.LITERAL)
			return new StringLiteral(next());
		if ((at("+", "-") && (kind(pos + 1) == CobolParseController.INTEGER || kind(pos + 1) == CobolParseController.DECIMAL))) //$NON-NLS-1$ //$NON-NLS-2$
			k = kind(++pos);
		if (k == CobolParseController.INTEGER) {
			pos++;
			return new IntegerLiteral(first, prev());
		}
		if (k == CobolParseController.DECIMAL) {
			pos++;
			return new DecimalLiteral(first, prev());
		}
		if (FIGURATIVE.contains(text(pos))) {
			pos++;
			return new FigurativeConstant(first, first);
		}
		if (at("ALL") && kind(pos + 1) == CobolParseController.LITERAL) { //$NON-NLS-1$
			pos += 2;
			return new FigurativeConstant(first, prev());
		}
		return null;
	}

	/** [ADDRESS OF | LENGTH OF] name [OF|IN name]... [(subscripts)] [(reference modification)]. */
	private CIdentifier0 identifier() {
		IToken first = tok(pos);
		CIdentifier0 identifier = new CIdentifier0(first, first);
		boolean register = at("ADDRESS", "LENGTH") && text(pos + 1).equals("OF"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (register)
			pos += 2;
		IToken name = next();
		while (at("OF", "IN") && !eof()) //$NON-NLS-1$ //$NON-NLS-2$
			pos += 2;
		identifier.name = register ? new SpecialRegister(first, prev()) : new QualifiedDataName(name, prev());
		while (at("(")) { //$NON-NLS-1$
			Subscripts subscripts = new Subscripts(next(), null);
			boolean newSubscript = true, modification = false;
			for (int depth = 1; depth > 0 && !eof() && !period(); pos++) {
				String word = text(pos);
				if (word.equals("(")) { //$NON-NLS-1$
					depth++;
				} else if (word.equals(")")) { //$NON-NLS-1$
					depth--;
				} else if (word.equals(":")) { //$NON-NLS-1$
					modification = true;
				} else if (depth == 1 && (word.equals("+") || word.equals("-"))) { //$NON-NLS-1$ //$NON-NLS-2$
					newSubscript = false;
				} else if (depth == 1) {
					if (newSubscript)
						subscripts.list.add(new ASTNode(tok(pos), tok(pos)));
					newSubscript = true;
				}
			}
			subscripts.right = prev();
			if (!modification && identifier.subscripts == null)
				identifier.subscripts = subscripts;
		}
		identifier.right = prev();
		return identifier;
	}

	// the procedure division

	private IProcedureDivision procedureDivision() {
		IToken first = tok(pos);
		pos += 2;
		UsingDataNames using = at("USING") ? usingDataNames() : null; //$NON-NLS-1$
		if (at("RETURNING")) //$NON-NLS-1$
			pos += 2;
		skipPeriod();
		List<IToken> headers = new ArrayList<IToken>();
		List<Paragraphs> blocks = new ArrayList<Paragraphs>();
		headers.add(first);
		blocks.add(new Paragraphs());
		Paragraph0 paragraph = null;
		while (!bodyEnd()) {
			boolean name = isWord(pos) || kind(pos) == CobolParseController.INTEGER;
			if (name && text(pos + 1).equals("SECTION")) { //$NON-NLS-1$
				headers.add(next());
				skipToPeriod();
				blocks.add(new Paragraphs());
				paragraph = null;
			} else if (name && kind(pos + 1) == CobolParseController.PERIOD) {
				IToken header = next();
				pos++;
				paragraph = new Paragraph0(header, header);
				paragraph.name = header.getKind() == CobolParseController.USER_WORD ? new CobolWord(header) : new IntegerLiteral(header, header);
				blocks.get(blocks.size() - 1).paragraphs.add(paragraph);
			} else if (at("DECLARATIVES") || (at("END") && text(pos + 1).equals("DECLARATIVES"))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				skipToPeriod();
			} else {
				Sentence sentence = sentence();
				if (paragraph != null) {
					paragraph.sentences.add(sentence);
					paragraph.right = prev();
				} else {
					blocks.get(blocks.size() - 1).sentences.add(sentence);
				}
			}
		}
		if (blocks.size() == 1) {
			ProcedureDivision1 division = new ProcedureDivision1(first, prev());
			division.using = using;
			division.paragraphs = blocks.get(0);
			return division;
		}
		ProcedureDivision0 division = new ProcedureDivision0(first, prev());
		division.using = using;
		for (int i = 0; i < blocks.size(); i++) {
			Paragraphs block = blocks.get(i);
			if (i == 0 && block.sentences.size() == 0 && block.paragraphs.size() == 0)
				continue;
			SectionHeaderParagraph section = new SectionHeaderParagraph(headers.get(i), headers.get(i));
			section.paragraphs = block;
			division.sections.list.add(section);
		}
		return division;
	}

	/** USING [BY REFERENCE | BY VALUE] names... */
	private UsingDataNames usingDataNames() {
		IToken first = next();
		UsingDataNames using = new UsingDataNames(first, first);
		ByReferenceByValueDataName group = null;
		while (!eof() && !period()) {
			if (at("BY")) { //$NON-NLS-1$
				pos++;
			} else if (at("REFERENCE", "VALUE")) { //$NON-NLS-1$ //$NON-NLS-2$
				group = new ByReferenceByValueDataName(tok(pos), next());
				using.list.add(group);
			} else if (isWord(pos)) {
				if (group == null) {
					group = new ByReferenceByValueDataName(tok(pos), tok(pos));
					using.list.add(group);
				}
				group.names.add(new CobolWord(next()));
				group.right = prev();
			} else {
				break;
			}
		}
		using.right = prev();
		return using;
	}

	private Sentence sentence() {
		IToken first = tok(pos);
		StatementList statements = statements();
		skipPeriod();
		return new Sentence(first, prev(), statements);
	}

	/** Statements up to the period, the end of the program, or one of the words. */
	private StatementList statements(String... stops) {
		StatementList list = new StatementList();
		while (!period() && !bodyEnd() && !at(stops)) {
			if (VERBS.contains(text(pos)))
				list.add(statement());
			else
				pos++; // NEXT SENTENCE, END- words and phrases of the statements read as their tokens only
		}
		return list;
	}

	private IStatement statement() {
		switch (text(pos)) {
		case "CALL": //$NON-NLS-1$
			return call();
		case "MOVE": //$NON-NLS-1$
			return move();
		case "IF": //$NON-NLS-1$
			return ifStatement();
		case "EVALUATE": //$NON-NLS-1$
			return evaluate();
		case "PERFORM": //$NON-NLS-1$
			return perform();
		case "ENTRY": //$NON-NLS-1$
			return entryStatement();
		case "EXEC": //$NON-NLS-1$
			IToken exec = next();
			while (!eof() && !at("END-EXEC")) //$NON-NLS-1$
				pos++;
			return new Statement(exec, next());
		default:
			return rest(next());
		}
	}

	/** The statement begun by the token, to the next statement, period or scope end. */
	private Statement rest(IToken first) {
		while (!period() && !bodyEnd() && !VERBS.contains(text(pos)) && !atTerminator())
			pos++;
		return new Statement(first, prev());
	}

	private IStatement call() {
		IToken first = next();
		CallStatementPrefix0 prefix = new CallStatementPrefix0(first, first);
		prefix.program = kind(pos) == CobolParseController.LITERAL ? new StringLiteral(next()) : identifier();
		prefix.right = prev();
		CallStatement call = new CallStatement(first, first);
		call.prefix = prefix;
		if (at("USING")) { //$NON-NLS-1$
			IToken using = next();
			call.using = new CallUsing(using, using);
			ASTNode group = null;
			String mode = "REFERENCE"; //$NON-NLS-1$
			while (!period() && !bodyEnd()) {
				int k = kind(pos);
				if (at("BY")) { //$NON-NLS-1$
					pos++;
					continue;
				}
				if (at("REFERENCE", "CONTENT", "VALUE")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					mode = text(pos);
					group = null;
					pos++;
					continue;
				}
				if (k != CobolParseController.USER_WORD && k != CobolParseController.LITERAL && k != CobolParseController.INTEGER
						&& k != CobolParseController.DECIMAL && !at("ADDRESS", "LENGTH", "OMITTED")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					break;
				IToken start = tok(pos);
				ASTNode argument;
				if (mode.equals("REFERENCE")) { //$NON-NLS-1$
					ReferenceIdentifier reference = new ReferenceIdentifier(start, start);
					if (at("OMITTED")) //$NON-NLS-1$
						pos++;
					else
						reference.identifier = identifier();
					argument = reference;
					if (!(group instanceof UsingByReference))
						call.using.list.add((IUsingByEntry) (group = new UsingByReference(start, start)));
					((UsingByReference) group).list.add(reference);
				} else if (mode.equals("CONTENT")) { //$NON-NLS-1$
					ContentIdentifier content = new ContentIdentifier(start, start);
					content.literal = literal();
					if (content.literal == null)
						identifier();
					argument = content;
					if (!(group instanceof UsingByContent))
						call.using.list.add((IUsingByEntry) (group = new UsingByContent(start, start)));
					((UsingByContent) group).list.add(content);
				} else {
					if (literal() == null)
						identifier();
					argument = new ValueIdentifier(start, start);
					if (!(group instanceof UsingByValue))
						call.using.list.add((IUsingByEntry) (group = new UsingByValue(start, start)));
					((UsingByValue) group).list.add((ValueIdentifier) argument);
				}
				argument.right = prev();
				group.right = prev();
			}
			call.using.right = prev();
		}
		if (at("RETURNING")) { //$NON-NLS-1$
			pos++;
			identifier();
		}
		call.right = prev();
		return call; // ON EXCEPTION and its statements follow as statements of their own
	}

	private IStatement move() {
		IToken first = next();
		if (at("CORR", "CORRESPONDING")) //$NON-NLS-1$ //$NON-NLS-2$
			return new MoveStatement1(first, rest(first).right);
		if (literal() == null)
			identifier();
		MoveStatementPrefix prefix = new MoveStatementPrefix(first, prev());
		if (!at("TO")) //$NON-NLS-1$
			return rest(first);
		IToken to = next();
		ToIdentifierListPart0 targets = new ToIdentifierListPart0(to, to);
		while (isWord(pos) || at("ADDRESS", "LENGTH")) //$NON-NLS-1$ //$NON-NLS-2$
			targets.identifiers.add(identifier());
		targets.right = prev();
		MoveStatement0 move = new MoveStatement0(first, prev());
		move.prefix = prefix;
		move.to = targets;
		return move;
	}

	private IStatement ifStatement() {
		IfStatement statement = new IfStatement(next(), null);
		while (!period() && !bodyEnd() && !VERBS.contains(text(pos)) && !at("THEN", "NEXT", "ELSE", "END-IF")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			pos++; // the condition
		if (at("THEN")) //$NON-NLS-1$
			pos++;
		statement.thenStatements = statements("ELSE", "END-IF"); //$NON-NLS-1$ //$NON-NLS-2$
		if (at("ELSE")) { //$NON-NLS-1$
			pos++;
			statement.elseStatements = statements("END-IF"); //$NON-NLS-1$
		}
		if (at("END-IF")) //$NON-NLS-1$
			pos++;
		statement.right = prev();
		return statement;
	}

	private IStatement evaluate() {
		EvaluateStatement statement = new EvaluateStatement(next(), null);
		while (!period() && !bodyEnd() && !at("WHEN", "END-EVALUATE")) //$NON-NLS-1$ //$NON-NLS-2$
			pos++; // the subjects
		while (at("WHEN")) { //$NON-NLS-1$
			IToken when = next();
			while (!period() && !bodyEnd() && !VERBS.contains(text(pos)) && !at("WHEN", "END-EVALUATE")) //$NON-NLS-1$ //$NON-NLS-2$
				pos++; // the objects
			StatementList statements = statements("WHEN", "END-EVALUATE"); //$NON-NLS-1$ //$NON-NLS-2$
			statement.whens.add(new EvalWhenListStatement(when, prev(), statements));
		}
		if (at("END-EVALUATE")) //$NON-NLS-1$
			pos++;
		statement.right = prev();
		return statement;
	}

	private IStatement perform() {
		IToken first = next();
		boolean inline = VERBS.contains(text(pos)) || at("UNTIL", "VARYING", "WITH", "TEST") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				|| text(pos + 1).equals("TIMES"); //$NON-NLS-1$
		boolean times = false, until = false, varying = false;
		while (!period() && !bodyEnd() && !VERBS.contains(text(pos)) && !atTerminator()) {
			times |= at("TIMES"); //$NON-NLS-1$
			until |= at("UNTIL"); //$NON-NLS-1$
			varying |= at("VARYING"); //$NON-NLS-1$
			pos++;
		}
		Perform perform = varying ? new PerformVarying(first, first)
				: until ? new PerformUntil(first, first) : times ? new PerformTimes(first, first) : new Perform(first, first);
		if (inline) {
			perform.statements = statements("END-PERFORM"); //$NON-NLS-1$
			if (at("END-PERFORM")) //$NON-NLS-1$
				pos++;
		}
		perform.right = prev();
		return perform;
	}

	private IStatement entryStatement() {
		IToken first = next();
		EntryStatement0 entry = new EntryStatement0(first, first);
		EntryStatementPrefix0 prefix = new EntryStatementPrefix0(first, first);
		prefix.literal = literal();
		prefix.right = prev();
		entry.prefix = prefix;
		if (at("USING")) //$NON-NLS-1$
			entry.using = usingDataNames();
		entry.right = prev();
		return entry;
	}
}
