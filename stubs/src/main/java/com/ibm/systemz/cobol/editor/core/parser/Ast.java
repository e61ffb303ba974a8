// Stand-in for the COBOL editor's syntax tree types (com.ibm.systemz.cobol.editor.core.parser.Ast), outside code:
// the function-name node's test for the names of COBOL's intrinsic functions, and the nodes CobolParserImpl builds
// (programs, data entries and their clauses, paragraphs, statements), each spanning its first to its last token.
package com.ibm.systemz.cobol.editor.core.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lpg.runtime.IToken;

public class Ast {

	public static class FunctionName {

		private static final Set<String> INTRINSIC = new HashSet<String>(Arrays.asList("ABS", "ACOS", "ANNUITY", "ASIN", "ATAN", //$NON-NLS-1$
				"CHAR", "COS", "CURRENT-DATE", "DATE-OF-INTEGER", "DATE-TO-YYYYMMDD", "DAY-OF-INTEGER", "DAY-TO-YYYYDDD", //$NON-NLS-1$
				"DISPLAY-OF", "E", "EXP", "EXP10", "FACTORIAL", "INTEGER", "INTEGER-OF-DATE", "INTEGER-OF-DAY", "INTEGER-PART", //$NON-NLS-1$
				"LENGTH", "LOG", "LOG10", "LOWER-CASE", "MAX", "MEAN", "MEDIAN", "MIDRANGE", "MIN", "MOD", "NATIONAL-OF", "NUMVAL", //$NON-NLS-1$
				"NUMVAL-C", "ORD", "ORD-MAX", "ORD-MIN", "PI", "PRESENT-VALUE", "RANDOM", "RANGE", "REM", "REVERSE", "SIGN", "SIN", //$NON-NLS-1$
				"SQRT", "STANDARD-DEVIATION", "SUM", "TAN", "TRIM", "ULENGTH", "UPPER-CASE", "VARIANCE", "WHEN-COMPILED", //$NON-NLS-1$
				"YEAR-TO-YYYY")); //$NON-NLS-1$

		public static boolean isIntrinsicFunctionName(String name) {
			return INTRINSIC.contains(name);
		}
	}

	/** What every node answers: its first and last token. */
	public interface INode {
		IToken getLeftIToken();

		IToken getRightIToken();
	}

	/** A node from its first to its last token; its text is the source between them. */
	public static class ASTNode implements INode {
		IToken left, right;

		ASTNode(IToken left, IToken right) {
			this.left = left;
			this.right = right;
		}

		public IToken getLeftIToken() {
			return left;
		}

		public IToken getRightIToken() {
			return right;
		}

		public String toString() {
			return left.getILexStream().toString(left.getStartOffset(), right.getEndOffset());
		}
	}

	/** A list node; its getter names are the element's. */
	static class AstList<T> extends ASTNode {
		final List<T> items = new ArrayList<T>();

		AstList() {
			super(null, null);
		}

		void add(T item) {
			items.add(item);
		}

		public int size() {
			return items.size();
		}
	}

	public interface IProgramName extends INode {}
	public interface IParagraphName extends INode {}
	public interface ICobolWord extends INode {}
	public interface IIdentifierLiteral extends INode {}
	public interface ILiteral extends IIdentifierLiteral {}
	public interface INonNumeric extends ILiteral {}
	public interface IStringLiteral extends ILiteral {}
	public interface INumeric extends ILiteral {}
	public interface IIntegerLiteral extends INumeric {}
	public interface IDoubleLiteral extends INumeric {}
	public interface IFigurativeConstant extends ILiteral {}
	public interface ILevelNumber extends INode {}
	public interface IStringLiteralLineContinuation extends INode {}
	public interface ICIdentifier extends IIdentifierLiteral {}
	public interface IQualifiedDataName extends INode {}
	public interface IDataDescriptionEntry extends INode {}
	public interface IDataDescriptionEntryOrCustomAttributeClause extends INode {}
	public interface IDataDescriptionEntryClause extends IDataDescriptionEntryOrCustomAttributeClause {}
	public interface IBlankWhenZeroClause extends IDataDescriptionEntryClause {}
	public interface IConditionValueClause extends IDataDescriptionEntryClause {}
	public interface IDataValueClause extends IDataDescriptionEntryClause {}
	public interface IDateFormatClause extends IDataDescriptionEntryClause {}
	public interface IExternalClause extends IDataDescriptionEntryClause {}
	public interface IGlobalClause extends IDataDescriptionEntryClause {}
	public interface IGroupUsageClause extends IDataDescriptionEntryClause {}
	public interface IJustifiedClause extends IDataDescriptionEntryClause {}
	public interface IOccursClause extends IDataDescriptionEntryClause {}
	public interface IPictureClause extends IDataDescriptionEntryClause {}
	public interface IRedefinesClause extends IDataDescriptionEntryClause {}
	public interface ISignClause extends IDataDescriptionEntryClause {}
	public interface ISynchronizedClause extends IDataDescriptionEntryClause {}
	public interface IUsageClause extends IDataDescriptionEntryClause {}
	public interface IFileSectionEntry extends INode {}
	public interface IProcedureDivision extends INode {}
	public interface IParagraph extends INode {}
	public interface IStatement extends INode {}
	public interface IStatementNextSentence extends INode {}
	public interface IStatementList extends IStatementNextSentence {}
	public interface ICallStatementPrefix extends INode {}
	public interface IUsingByEntry extends INode {}
	public interface IContentIdentifier extends INode {}
	public interface IReferenceIdentifier extends INode {}
	public interface IValueIdentifier extends INode {}
	public interface IEntryStatement extends IStatement {}
	public interface IEntryStatementPrefix extends INode {}
	public interface IPerformStatement extends IStatement {}
	public interface IEvaluateStatement extends IStatement {}
	public interface IMoveStatement extends IStatement {}
	public interface IMoveStatementPrefix extends INode {}
	public interface IToIdentifierListPart extends INode {}

	// words and literals

	/** A user-defined word; a data name a reference resolves to its declaring word. */
	public static class CobolWord extends ASTNode implements ICobolWord, IProgramName, IParagraphName {
		CobolWord declaration;

		CobolWord(IToken token) {
			super(token, token);
		}

		public String getPublicNodeName() {
			return left.toString();
		}

		public CobolWord getDeclaration() {
			return declaration;
		}
	}

	/** A quoted literal on one line. */
	public static class StringLiteral extends ASTNode implements IStringLiteral, INonNumeric, IProgramName {
		StringLiteral(IToken token) {
			super(token, token);
		}
	}

	/** A literal continued on the next line (not built: the lexer keeps continued literals apart). */
	public static class StringLiteral6 extends ASTNode implements IStringLiteral, INonNumeric {
		IStringLiteralLineContinuation continuation;

		StringLiteral6(IToken left, IToken right) {
			super(left, right);
		}

		public IStringLiteralLineContinuation getStringLiteralLineContinuation() {
			return continuation;
		}
	}

	public static class StringLiteralLineContinuation0 extends ASTNode implements IStringLiteralLineContinuation {
		StringLiteralLineContinuation0(IToken token) {
			super(token, token);
		}

		public IToken getSTRING_LITERAL_CONTINUATION() {
			return left;
		}
	}

	public static class StringLiteralLineContinuation1 extends StringLiteralLineContinuation0 {
		StringLiteralLineContinuation1(IToken token) {
			super(token);
		}
	}

	public static class StringLiteralLineContinuation2 extends ASTNode implements IStringLiteralLineContinuation {
		StringLiteralLineContinuation2(IToken token) {
			super(token, token);
		}
	}

	/** An integer, with its sign when it has one; also a level number or a paragraph name. */
	public static class IntegerLiteral extends ASTNode implements IIntegerLiteral, ILevelNumber, IParagraphName {
		IntegerLiteral(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** A number with decimals. */
	public static class DecimalLiteral extends ASTNode implements IDoubleLiteral {
		DecimalLiteral(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** SPACE, ZERO, HIGH-VALUE, LOW-VALUE, QUOTE, NULL (and their plurals), or ALL literal. */
	public static class FigurativeConstant extends ASTNode implements IFigurativeConstant {
		FigurativeConstant(IToken left, IToken right) {
			super(left, right);
		}
	}

	// the program

	public static class CompilationUnit extends ASTNode {
		final CobolSourceProgramList programs = new CobolSourceProgramList();

		CompilationUnit(IToken left, IToken right) {
			super(left, right);
		}

		public CobolSourceProgramList getCobolSourceProgramList() {
			return programs;
		}
	}

	public static class CobolSourceProgramList extends AstList<CobolSourceProgram> {
		public CobolSourceProgram getCobolSourceProgramAt(int i) {
			return items.get(i);
		}
	}

	/** A program: its divisions and the programs nested in it. */
	public static class CobolSourceProgram extends ASTNode {
		IdentificationDivision identification;
		DataDivision data;
		IProcedureDivision procedure;
		final NestedSourceProgramList nested = new NestedSourceProgramList();

		CobolSourceProgram(IToken left, IToken right) {
			super(left, right);
		}

		public IdentificationDivision getIdentificationDivision() {
			return identification;
		}

		public DataDivision getDataDivision() {
			return data;
		}

		public IProcedureDivision getProcedureDivision() {
			return procedure;
		}

		public NestedSourceProgramList getNestedSourceProgramList() {
			return nested;
		}
	}

	public static class NestedSourceProgram extends CobolSourceProgram {
		NestedSourceProgram(IToken left, IToken right) {
			super(left, right);
		}

		public NestedIdentificationDivision getNestedIdentificationDivision() {
			return (NestedIdentificationDivision) identification;
		}
	}

	public static class NestedSourceProgramList extends AstList<NestedSourceProgram> {
		public NestedSourceProgram getNestedSourceProgramAt(int i) {
			return items.get(i);
		}
	}

	/** The PROGRAM-ID paragraph. */
	public static class ProgramIdCobolSourceProgram extends ASTNode {
		IProgramName name;

		ProgramIdCobolSourceProgram(IToken left, IToken right) {
			super(left, right);
		}

		public IProgramName getProgramName() {
			return name;
		}
	}

	public static class IdentificationDivision extends ASTNode {
		ProgramIdCobolSourceProgram programId;

		IdentificationDivision(IToken left, IToken right) {
			super(left, right);
		}

		public ProgramIdCobolSourceProgram getProgramIdCobolSourceProgram() {
			return programId;
		}
	}

	public static class NestedIdentificationDivision extends IdentificationDivision {
		NestedIdentificationDivision(IToken left, IToken right) {
			super(left, right);
		}

		public ProgramIdCobolSourceProgram getProgramIdNestedCobolSourceProgram() {
			return programId;
		}
	}

	// the data division

	public static class DataDivision extends ASTNode {
		final DataDivisionContent content;

		DataDivision(IToken left, IToken right, DataDivisionContent content) {
			super(left, right);
			this.content = content;
		}

		public DataDivisionContent getDataDivisionContent() {
			return content;
		}
	}

	/** The sections of the data division; a section the program lacks is null. */
	public static class DataDivisionContent extends ASTNode {
		FileSection file;
		WorkingStorageSection workingStorage;
		LocalStorageSection localStorage;
		LinkageSection linkage;

		/**
		 * This node gets no tokens in this stub, so its token getters give null and toString
		 * throws, unlike an LPG node, which always spans its tokens.
		 */
		DataDivisionContent() {
			super(null, null);
		}

		public FileSection getFileSection() {
			return file;
		}

		public WorkingStorageSection getWorkingStorageSection() {
			return workingStorage;
		}

		public LocalStorageSection getLocalStorageSection() {
			return localStorage;
		}

		public LinkageSection getLinkageSection() {
			return linkage;
		}
	}

	/** A section of data entries. */
	public static class StorageSection extends ASTNode {
		final DataDescriptionEntryList entries = new DataDescriptionEntryList();

		StorageSection(IToken left, IToken right) {
			super(left, right);
		}

		public DataDescriptionEntryList getDataDescriptionEntries() {
			return entries;
		}
	}

	public static class WorkingStorageSection extends StorageSection {
		WorkingStorageSection(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class LocalStorageSection extends StorageSection {
		LocalStorageSection(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class LinkageSection extends StorageSection {
		LinkageSection(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class FileSection extends ASTNode {
		final FileSectionEntryList entries = new FileSectionEntryList();

		FileSection(IToken left, IToken right) {
			super(left, right);
		}

		public FileSectionEntryList getFileSectionEntries() {
			return entries;
		}
	}

	public static class FileSectionEntryList extends AstList<IFileSectionEntry> {
		public IFileSectionEntry getFileSectionEntryAt(int i) {
			return items.get(i);
		}
	}

	/** An FD entry with its records. */
	public static class FileSectionEntry0 extends ASTNode implements IFileSectionEntry {
		final DataDescriptionEntryList entries = new DataDescriptionEntryList();

		FileSectionEntry0(IToken left, IToken right) {
			super(left, right);
		}

		public DataDescriptionEntryList getDataDescriptionEntryList() {
			return entries;
		}
	}

	/** An SD entry with its records. */
	public static class FileSectionEntry1 extends FileSectionEntry0 {
		FileSectionEntry1(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class DataDescriptionEntryList extends AstList<IDataDescriptionEntry> {
		public IDataDescriptionEntry getDataDescriptionEntryAt(int i) {
			return items.get(i);
		}
	}

	public static class DataDescriptionEntryClauseList extends AstList<IDataDescriptionEntryClause> {
		public IDataDescriptionEntryClause getDataDescriptionEntryClauseAt(int i) {
			return items.get(i);
		}
	}

	public static class DataDescriptionEntryOrCustomAttributeClauseList extends AstList<IDataDescriptionEntryOrCustomAttributeClause> {
		public IDataDescriptionEntryOrCustomAttributeClause getDataDescriptionEntryOrCustomAttributeClauseAt(int i) {
			return items.get(i);
		}
	}

	/** A level number, a data name (or FILLER) and clauses; level 88 too. */
	public static class DataDescriptionEntry0 extends ASTNode implements IDataDescriptionEntry {
		ILevelNumber level;
		CobolWord name;
		final DataDescriptionEntryClauseList clauses = new DataDescriptionEntryClauseList();

		DataDescriptionEntry0(IToken left, IToken right) {
			super(left, right);
		}

		public ILevelNumber getLevelNumber() {
			return level;
		}

		public String getPublicNodeName() {
			return name == null ? null : name.getPublicNodeName();
		}

		public DataDescriptionEntryClauseList getDataDescriptionEntryClauses() {
			return clauses;
		}
	}

	/** An entry with custom attribute clauses (not built: the stand-in knows no custom attributes). */
	public static class DataDescriptionEntry1 extends ASTNode implements IDataDescriptionEntry {
		ILevelNumber level;
		CobolWord name;
		final DataDescriptionEntryOrCustomAttributeClauseList clauses = new DataDescriptionEntryOrCustomAttributeClauseList();

		DataDescriptionEntry1(IToken left, IToken right) {
			super(left, right);
		}

		public ILevelNumber getLevelNumber() {
			return level;
		}

		public CobolWord getDataName() {
			return name;
		}

		public DataDescriptionEntryOrCustomAttributeClauseList getDataDescriptionEntryOrCustomAttributeClauses() {
			return clauses;
		}
	}

	/** An entry with no name: a level number and clauses. */
	public static class DataDescriptionEntry2 extends ASTNode implements IDataDescriptionEntry {
		ILevelNumber level;
		final DataDescriptionEntryClauseList clauses = new DataDescriptionEntryClauseList();

		DataDescriptionEntry2(IToken left, IToken right) {
			super(left, right);
		}

		public ILevelNumber getLevelNumber() {
			return level;
		}

		public DataDescriptionEntryClauseList getDataDescriptionEntryClauses() {
			return clauses;
		}
	}

	/** A level-66 RENAMES entry. */
	public static class DataDescriptionEntry3 extends ASTNode implements IDataDescriptionEntry {
		DataDescriptionEntry3(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** A clause known by its kind and text only. */
	public static class Clause extends ASTNode {
		Clause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class PictureClause extends Clause implements IPictureClause {
		PictureClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class UsageClause extends Clause implements IUsageClause {
		UsageClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class GlobalClause extends Clause implements IGlobalClause {
		GlobalClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class ExternalClause extends Clause implements IExternalClause {
		ExternalClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class SignClause extends Clause implements ISignClause {
		SignClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class SynchronizedClause extends Clause implements ISynchronizedClause {
		SynchronizedClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class JustifiedClause extends Clause implements IJustifiedClause {
		JustifiedClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class BlankWhenZeroClause extends Clause implements IBlankWhenZeroClause {
		BlankWhenZeroClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** The values of a level-88 condition name. */
	public static class ConditionValueClause extends Clause implements IConditionValueClause {
		ConditionValueClause(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class DataValueClause extends Clause implements IDataValueClause {
		ILiteral literal;

		DataValueClause(IToken left, IToken right) {
			super(left, right);
		}

		public ILiteral getLiteral() {
			return literal;
		}
	}

	public static class RedefinesClause extends Clause implements IRedefinesClause {
		CobolWord dataName;

		RedefinesClause(IToken left, IToken right) {
			super(left, right);
		}

		public CobolWord getDataName() {
			return dataName;
		}
	}

	/** OCCURS n [TIMES]. */
	public static class OccursClause0 extends Clause implements IOccursClause {
		IntegerLiteral times;

		OccursClause0(IToken left, IToken right) {
			super(left, right);
		}

		public IntegerLiteral getIntegerLiteral() {
			return times;
		}
	}

	/** OCCURS n TO m [TIMES] DEPENDING ON x: the literal is the most, m. */
	public static class OccursClause1 extends OccursClause0 {
		OccursClause1(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** OCCURS UNBOUNDED. */
	public static class OccursClause2 extends Clause implements IOccursClause {
		OccursClause2(IToken left, IToken right) {
			super(left, right);
		}
	}

	// the procedure division

	public static class UsingDataNames extends ASTNode {
		final ByReferenceByValueDataNameList list = new ByReferenceByValueDataNameList();

		UsingDataNames(IToken left, IToken right) {
			super(left, right);
		}

		public ByReferenceByValueDataNameList getByReferenceByValueDataNameList() {
			return list;
		}
	}

	public static class ByReferenceByValueDataNameList extends AstList<ByReferenceByValueDataName> {
		public ByReferenceByValueDataName getByReferenceByValueDataNameAt(int i) {
			return items.get(i);
		}
	}

	/** The names passed one way ([BY] REFERENCE or [BY] VALUE). */
	public static class ByReferenceByValueDataName extends ASTNode {
		final DataNameList names = new DataNameList();

		ByReferenceByValueDataName(IToken left, IToken right) {
			super(left, right);
		}

		public DataNameList getDataNameList() {
			return names;
		}
	}

	public static class DataNameList extends AstList<CobolWord> {
		public CobolWord getDataNameAt(int i) {
			return items.get(i);
		}
	}

	/** A procedure division of sections. */
	public static class ProcedureDivision0 extends ASTNode implements IProcedureDivision {
		UsingDataNames using;
		final Sections sections = new Sections();

		ProcedureDivision0(IToken left, IToken right) {
			super(left, right);
		}

		public UsingDataNames getUsingDataNames() {
			return using;
		}

		public Sections getSections() {
			return sections;
		}
	}

	/** A procedure division of sentences and paragraphs. */
	public static class ProcedureDivision1 extends ASTNode implements IProcedureDivision {
		UsingDataNames using;
		Paragraphs paragraphs = new Paragraphs();

		ProcedureDivision1(IToken left, IToken right) {
			super(left, right);
		}

		public UsingDataNames getUsingDataNames() {
			return using;
		}

		public Paragraphs getParagraphs() {
			return paragraphs;
		}
	}

	public static class Sections extends ASTNode {
		final SectionHeaderParagraphList list = new SectionHeaderParagraphList();

		/**
		 * This node gets no tokens in this stub, so its token getters give null and toString
		 * throws, unlike an LPG node, which always spans its tokens.
		 */
		Sections() {
			super(null, null);
		}

		public SectionHeaderParagraphList getSectionHeaderParagraphs() {
			return list;
		}
	}

	public static class SectionHeaderParagraphList extends AstList<SectionHeaderParagraph> {
		public SectionHeaderParagraph getSectionHeaderParagraphAt(int i) {
			return items.get(i);
		}
	}

	/** A section header and the sentences and paragraphs of the section. */
	public static class SectionHeaderParagraph extends ASTNode {
		Paragraphs paragraphs = new Paragraphs();

		SectionHeaderParagraph(IToken left, IToken right) {
			super(left, right);
		}

		public Paragraphs getParagraphs() {
			return paragraphs;
		}
	}

	/** The sentences before the first paragraph, and the paragraphs. */
	public static class Paragraphs extends ASTNode {
		final SentenceList sentences = new SentenceList();
		final ParagraphList paragraphs = new ParagraphList();

		/**
		 * This node gets no tokens in this stub, so its token getters give null and toString
		 * throws, unlike an LPG node, which always spans its tokens.
		 */
		Paragraphs() {
			super(null, null);
		}

		public SentenceList getSentenceList() {
			return sentences;
		}

		public ParagraphList getParagraphList() {
			return paragraphs;
		}
	}

	public static class ParagraphList extends AstList<IParagraph> {
		public IParagraph getParagraphAt(int i) {
			return items.get(i);
		}
	}

	/** A paragraph name and its sentences. */
	public static class Paragraph0 extends ASTNode implements IParagraph {
		IParagraphName name;
		final SentenceList sentences = new SentenceList();

		Paragraph0(IToken left, IToken right) {
			super(left, right);
		}

		public SentenceList getSentenceList() {
			return sentences;
		}
	}

	/** A paragraph name with no sentences. */
	public static class Paragraph1 extends ASTNode implements IParagraph {
		final IParagraphName name;

		Paragraph1(IToken left, IToken right, IParagraphName name) {
			super(left, right);
			this.name = name;
		}

		public IParagraphName getParagraphName() {
			return name;
		}
	}

	public static class SentenceList extends AstList<Sentence> {
		public Sentence getSentenceAt(int i) {
			return items.get(i);
		}
	}

	/** Statements up to a period. */
	public static class Sentence extends ASTNode {
		final StatementList statements;

		Sentence(IToken left, IToken right, StatementList statements) {
			super(left, right);
			this.statements = statements;
		}

		public StatementList getStatementList() {
			return statements;
		}
	}

	public static class StatementList extends AstList<IStatement> implements IStatementList {
		public IStatement getStatementAt(int i) {
			return items.get(i);
		}
	}

	/** A statement the scanner does not look into (DISPLAY, GOBACK, EXEC ... END-EXEC ...). */
	public static class Statement extends ASTNode implements IStatement {
		Statement(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** A statement with the statements in it: IF, EVALUATE, PERFORM. */
	public static class CompoundStatement extends ASTNode implements IStatement {
		CompoundStatement(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class IfStatement extends CompoundStatement {
		StatementList thenStatements, elseStatements;

		IfStatement(IToken left, IToken right) {
			super(left, right);
		}

		public IStatementNextSentence getStatementNextSentence() {
			return thenStatements;
		}

		/** The ELSE statements, or null. */
		public IStatementNextSentence getStatementNextSentence6() {
			return elseStatements;
		}
	}

	public static class EvaluateStatement extends CompoundStatement implements IEvaluateStatement {
		final EvalWhenListStatementList whens = new EvalWhenListStatementList();

		EvaluateStatement(IToken left, IToken right) {
			super(left, right);
		}

		public EvalWhenListStatementList getEvalWhenListStatementList() {
			return whens;
		}
	}

	public static class EvalWhenListStatementList extends AstList<EvalWhenListStatement> {
		public EvalWhenListStatement getEvalWhenListStatementAt(int i) {
			return items.get(i);
		}
	}

	/** One WHEN (or WHEN OTHER) and its statements. */
	public static class EvalWhenListStatement extends ASTNode {
		final StatementList statements;

		EvalWhenListStatement(IToken left, IToken right, StatementList statements) {
			super(left, right);
			this.statements = statements;
		}

		public StatementList getStatementList() {
			return statements;
		}
	}

	/** PERFORM: the inline statements, or null when it performs procedures. */
	public static class Perform extends CompoundStatement implements IPerformStatement {
		StatementList statements;

		Perform(IToken left, IToken right) {
			super(left, right);
		}

		public StatementList getStatementList() {
			return statements;
		}
	}

	public static class PerformTimes extends Perform {
		PerformTimes(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class PerformUntil extends Perform {
		PerformUntil(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class PerformVarying extends Perform {
		PerformVarying(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** MOVE source TO targets. */
	public static class MoveStatement0 extends ASTNode implements IMoveStatement {
		IMoveStatementPrefix prefix;
		IToIdentifierListPart to;

		MoveStatement0(IToken left, IToken right) {
			super(left, right);
		}

		public IMoveStatementPrefix getMoveStatementPrefix() {
			return prefix;
		}

		public IToIdentifierListPart getToIdentifierListPart() {
			return to;
		}
	}

	/** MOVE CORRESPONDING. */
	public static class MoveStatement1 extends ASTNode implements IMoveStatement {
		MoveStatement1(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class MoveStatement2 extends MoveStatement1 {
		MoveStatement2(IToken left, IToken right) {
			super(left, right);
		}
	}

	public static class MoveStatement3 extends MoveStatement1 {
		MoveStatement3(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** MOVE and its source. */
	public static class MoveStatementPrefix extends ASTNode implements IMoveStatementPrefix {
		MoveStatementPrefix(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** TO and the receiving identifiers. */
	public static class ToIdentifierListPart0 extends ASTNode implements IToIdentifierListPart {
		final CIdentifierList identifiers = new CIdentifierList();

		ToIdentifierListPart0(IToken left, IToken right) {
			super(left, right);
		}

		public CIdentifierList getIdentifierList() {
			return identifiers;
		}
	}

	public static class CIdentifierList extends AstList<ICIdentifier> {
		public ICIdentifier getCIdentifierAt(int i) {
			return items.get(i);
		}
	}

	/** A data name (qualified with OF/IN), or ADDRESS OF / LENGTH OF one, with its subscripts. */
	public static class CIdentifier0 extends ASTNode implements ICIdentifier {
		IQualifiedDataName name;
		Subscripts subscripts;

		CIdentifier0(IToken left, IToken right) {
			super(left, right);
		}

		public IQualifiedDataName getQualifiedDataName() {
			return name;
		}

		public Subscripts getSubscripts() {
			return subscripts;
		}
	}

	/** A data name with its qualifiers. */
	public static class QualifiedDataName extends ASTNode implements IQualifiedDataName {
		QualifiedDataName(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** ADDRESS OF or LENGTH OF an identifier. */
	public static class SpecialRegister extends ASTNode implements IQualifiedDataName {
		SpecialRegister(IToken left, IToken right) {
			super(left, right);
		}

		/** The ADDRESS token, or null. */
		public IToken getADDRESS() {
			return left.toString().equalsIgnoreCase("ADDRESS") ? left : null; //$NON-NLS-1$
		}
	}

	/** The parenthesized subscripts of an identifier. */
	public static class Subscripts extends ASTNode {
		final SubscriptList list = new SubscriptList();

		Subscripts(IToken left, IToken right) {
			super(left, right);
		}

		public SubscriptList getSubscriptList() {
			return list;
		}
	}

	public static class SubscriptList extends AstList<ASTNode> {
	}

	public static class CallStatement extends ASTNode implements IStatement {
		ICallStatementPrefix prefix;
		CallUsing using;

		CallStatement(IToken left, IToken right) {
			super(left, right);
		}

		public ICallStatementPrefix getCallStatementPrefix() {
			return prefix;
		}

		/** The USING phrase, or null. */
		public CallUsing getCallUsing() {
			return using;
		}
	}

	/** CALL and the program, a literal or an identifier. */
	public static class CallStatementPrefix0 extends ASTNode implements ICallStatementPrefix {
		IIdentifierLiteral program;

		CallStatementPrefix0(IToken left, IToken right) {
			super(left, right);
		}

		public IIdentifierLiteral getIdentifierLiteral() {
			return program;
		}
	}

	public static class CallUsing extends ASTNode {
		final UsingByEntryList list = new UsingByEntryList();

		CallUsing(IToken left, IToken right) {
			super(left, right);
		}

		public UsingByEntryList getUsingByList() {
			return list;
		}
	}

	public static class UsingByEntryList extends AstList<IUsingByEntry> {
		public IUsingByEntry getUsingByEntryAt(int i) {
			return items.get(i);
		}
	}

	/** Arguments BY REFERENCE (also those with no BY). */
	public static class UsingByReference extends ASTNode implements IUsingByEntry {
		final ReferenceIdentifierList list = new ReferenceIdentifierList();

		UsingByReference(IToken left, IToken right) {
			super(left, right);
		}

		public ReferenceIdentifierList getReferenceIdentifierList() {
			return list;
		}
	}

	public static class ReferenceIdentifierList extends AstList<IReferenceIdentifier> {
		public IReferenceIdentifier getReferenceIdentifierAt(int i) {
			return items.get(i);
		}
	}

	/** An identifier passed by reference, or OMITTED. */
	public static class ReferenceIdentifier extends ASTNode implements IReferenceIdentifier {
		ICIdentifier identifier;

		ReferenceIdentifier(IToken left, IToken right) {
			super(left, right);
		}

		/** The OMITTED token, or null. */
		public IToken getOMITTED() {
			return identifier == null ? left : null;
		}

		public ICIdentifier getCIdentifier() {
			return identifier;
		}
	}

	public static class UsingByContent extends ASTNode implements IUsingByEntry {
		final ContentIdentifierList list = new ContentIdentifierList();

		UsingByContent(IToken left, IToken right) {
			super(left, right);
		}

		public ContentIdentifierList getContentIdentifierList() {
			return list;
		}
	}

	public static class ContentIdentifierList extends AstList<IContentIdentifier> {
		public IContentIdentifier getContentIdentifierAt(int i) {
			return items.get(i);
		}
	}

	/** An identifier, literal, LENGTH OF or ADDRESS OF passed by content. */
	public static class ContentIdentifier extends ASTNode implements IContentIdentifier {
		ILiteral literal;

		ContentIdentifier(IToken left, IToken right) {
			super(left, right);
		}

		/** The literal, or null for an identifier. */
		public ILiteral getLiteral() {
			return literal;
		}
	}

	public static class UsingByValue extends ASTNode implements IUsingByEntry {
		final ValueIdentifierList list = new ValueIdentifierList();

		UsingByValue(IToken left, IToken right) {
			super(left, right);
		}

		public ValueIdentifierList getValueIdentifierList() {
			return list;
		}
	}

	public static class ValueIdentifierList extends AstList<IValueIdentifier> {
		public IValueIdentifier getValueIdentifierAt(int i) {
			return items.get(i);
		}
	}

	/** An identifier or literal passed by value. */
	public static class ValueIdentifier extends ASTNode implements IValueIdentifier {
		ValueIdentifier(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** ENTRY literal [USING names]. */
	public static class EntryStatement0 extends ASTNode implements IEntryStatement {
		IEntryStatementPrefix prefix;
		UsingDataNames using;

		EntryStatement0(IToken left, IToken right) {
			super(left, right);
		}

		public IEntryStatementPrefix getEntryStatementPrefix() {
			return prefix;
		}

		public UsingDataNames getUsingDataNames() {
			return using;
		}
	}

	/** An ENTRY of another form (not built). */
	public static class EntryStatement1 extends ASTNode implements IEntryStatement {
		EntryStatement1(IToken left, IToken right) {
			super(left, right);
		}
	}

	/** ENTRY and its literal. */
	public static class EntryStatementPrefix0 extends ASTNode implements IEntryStatementPrefix {
		ILiteral literal;

		EntryStatementPrefix0(IToken left, IToken right) {
			super(left, right);
		}

		public ILiteral getLiteral() {
			return literal;
		}
	}

	/** ENTRY with no literal (not built). */
	public static class EntryStatementPrefix1 extends ASTNode implements IEntryStatementPrefix {
		EntryStatementPrefix1(IToken left, IToken right) {
			super(left, right);
		}
	}
}
