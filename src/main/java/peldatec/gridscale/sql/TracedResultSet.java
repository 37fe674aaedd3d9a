/*
 * Wraps the package's ResultSet so that each JDBC cursor, getter and updater call still runs in
 * the superclass, while its entry, arguments, result and failures are written to a DRCPTrace. Most
 * overrides share one frame: test the TRACE_RESULT_SET bit of the current trace level, log the
 * entry, call super, and log either the exception or, in finally, the exit with whatever value the
 * local holds at that point. An SQLException from super is rethrown unchanged. Any other Throwable
 * is logged and replaced by what SQLErrors.buildSQLException builds from it. The only state is the
 * trace field, which the constructor sets after the superclass is built and which each check reads
 * afresh. addWarning, getWarnings and updateBytes by name differ from this frame in the ways noted
 * at those methods.
 */
package peldatec.gridscale.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import peldatec.gridscale.drcp.DRCPTrace;

/**
 * ResultSet that reports its JDBC calls, results and failures to a DRCPTrace.
 */
public class TracedResultSet extends ResultSet {
	/**
	 * Takes the seven superclass arguments plus the DRCPTrace that the overrides consult. No
	 * method here tests trace for null before calling getTraceLevel on it, so a usable trace must
	 * be supplied.
	 */
	protected TracedResultSet(DriverPersona driverPersona, Statement statement, ResultSetMetaData resultSetMetaData,
			int resultSetType, int resultSetConcurrency, int resultSetHoldability, boolean isSingleColumn, DRCPTrace trace) throws SQLException {
		// All cursor, column and warning state is built and kept by the superclass; this class
		// layers tracing over those calls.
		super(driverPersona, statement, resultSetMetaData, resultSetType, resultSetConcurrency, resultSetHoldability, isSingleColumn);
		// Assigned only after super(...) returns, so code running inside the superclass
		// constructor cannot use trace yet; any new use of trace in this constructor belongs below
		// this line.
		this.trace = trace;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean absolute(int row) throws SQLException {
		// Starts as false so the finally block has a value to report even when super.absolute
		// throws; in that case the exit line shows false although no result was produced.
		boolean result = false;
		try {
			// Bitwise test of the current level: a level of TRACE_RESULT_SET | TRACE_STATEMENT
			// gives a nonzero AND and tracing runs, while TRACE_STATEMENT alone gives zero and the
			// call goes straight to super. getTraceLevel is called again at each check, so a level
			// change made mid-call can leave an entry without an exit or the reverse.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The row argument is logged as decimal text, so absolute(-1) shows as "-1" and a
				// negative position counted from the end is visible in the log.
				trace.traceEntry(this, "absolute", String.valueOf(row));
			}
			// The entry trace sits inside the try, so a RuntimeException from traceEntry itself is
			// caught by the Throwable branch and converted before super is ever called.
			result = super.absolute(row);
			// Returning from inside try still runs finally first, so the exit line carrying this
			// value is written before the caller receives it.
			return result;
		} catch (SQLException sqle) {
			// SQLException is caught before Throwable so driver errors pass on as themselves; Java
			// would reject the reverse order because the Throwable clause would already cover
			// SQLException.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("absolute() failed", sqle);
			}
			// Rethrows the same object, so the caller still reads the superclass's SQLState, error
			// code and chained exceptions from it.
			throw sqle;
		} catch (Throwable any) {
			// Everything else, including unchecked exceptions and Errors from super, is logged
			// under the same "absolute() failed" text as the SQL case; only the exception object
			// tells them apart.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("absolute() failed", any);
			}
			// Throws whatever SQLErrors.buildSQLException builds from the caught Throwable in
			// place of the Throwable itself.
			throw SQLErrors.buildSQLException(any);
		} finally {
			// Runs on success and failure alike; after a caught exception the log reads entry,
			// exception, exit, with the exit still showing the initial false.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public synchronized void addWarning(SQLWarning sqlWarning) {
		// The warning is stored by the superclass before any tracing, so storing does not depend
		// on the trace level. synchronized makes concurrent addWarning calls on this object store
		// and trace one after the other.
		super.addWarning(sqlWarning);
		// Writes a single message, not an entry/exit pair, and has no try block, so an exception
		// from super.addWarning or from the trace call reaches the caller as thrown.
		if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
			// Produces a line such as "[<objToString of this>] SQLWarning encountered: <message>",
			// taking only getMessage and not the SQLState or any chained warning.
			trace.traceMessage(
					new StringBuffer().append("[").append(trace.objToString(this)).append("]").append(" SQLWarning encountered: ")
							.append(sqlWarning.getMessage()).toString());
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void afterLast() throws SQLException {
		// void calls keep the same frame as the valued ones but have no local to report, so the
		// exit line carries only this.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// null stands for an empty argument list in the entry record; the movement past
				// the last row happens only in super.afterLast.
				trace.traceEntry(this, "afterLast", null);
			}
			// If super throws, the cursor stays wherever the superclass left it; this wrapper does
			// not restore a previous position.
			super.afterLast();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("afterLast() failed", sqle);
			}
			// Passed through untouched, so callers can branch on getSQLState or getErrorCode just
			// as they would without tracing.
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("afterLast() failed", any);
			}
			// A non-SQL failure while moving past the end reaches the caller as the exception
			// built by SQLErrors, not as the original Throwable.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Written even after afterLast failed, so an exit line alone does not prove the
				// move succeeded; look for an exception line just before it.
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void beforeFirst() throws SQLException {
		// Counterpart of afterLast for the front of the cursor, with the same trace-guarded frame
		// and no value to report.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs "beforeFirst" with a null argument string, marking a call that takes no
				// parameters.
				trace.traceEntry(this, "beforeFirst", null);
			}
			// Repositioning happens only in the superclass; on failure the position is whatever
			// super left.
			super.beforeFirst();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("beforeFirst() failed", sqle);
			}
			// The SQLException from super is rethrown as is.
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("beforeFirst() failed", any);
			}
			// An unchecked failure from the move becomes the SQLException built by SQLErrors,
			// logged first under "beforeFirst() failed".
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Closes the record for this call whether the move worked or not.
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void cancelRowUpdates() throws SQLException {
		// Discards pending column changes through the superclass; this override adds only the
		// trace frame around that call.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The entry line is written before any row-state check, so it appears even when
				// the superclass then rejects the call.
				trace.traceEntry(this, "cancelRowUpdates", null);
			}
			// Whether there are pending changes, and what happens when there are none, is decided
			// by super.cancelRowUpdates; nothing here inspects the row first.
			super.cancelRowUpdates();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("cancelRowUpdates() failed", sqle);
			}
			// Passed through so a rejection keeps its original SQLState.
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("cancelRowUpdates() failed", any);
			}
			// A non-SQL failure while cancelling is logged under the same "cancelRowUpdates()
			// failed" text as an SQL one and then converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The exit line follows every cancel attempt, successful or not.
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void clearWarnings() throws SQLException {
		// Unlike addWarning, this override uses the full entry/exit frame and is not synchronized
		// here.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Records the clear request before the superclass empties its warnings.
				trace.traceEntry(this, "clearWarnings", null);
			}
			// After this returns, warnings added later through addWarning are again stored and
			// traced one by one as they arrive.
			super.clearWarnings();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("clearWarnings() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("clearWarnings() failed", any);
			}
			// A non-SQL failure while clearing warnings is wrapped by SQLErrors before it leaves
			// this method.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void close() throws SQLException {
		// close is traced like any other call. The trace field stays set after closing, so later
		// calls on a closed result set still produce entry lines and, if super rejects them,
		// exception lines.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logged before super.close runs, so the entry appears even if closing fails
				// partway.
				trace.traceEntry(this, "close", null);
			}
			// Releasing resources is left entirely to super.close; if it throws, the finally block
			// still writes the exit line.
			super.close();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("close() failed", sqle);
			}
			// Rethrown unchanged so callers closing in their own finally blocks see the
			// superclass's error.
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("close() failed", any);
			}
			// A runtime failure during close surfaces as the SQLException built by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void deleteRow() throws SQLException {
		// Deletes the current row through the superclass, with tracing only around the call.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The entry line has no arguments; which row is deleted depends on the cursor
				// position set by earlier calls such as absolute or next.
				trace.traceEntry(this, "deleteRow", null);
			}
			// Any check that the cursor is on a deletable row belongs to the superclass.
			super.deleteRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("deleteRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("deleteRow() failed", any);
			}
			// Runtime failures from the delete are logged and then replaced by the SQLErrors-built
			// exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Written after every attempt, so a delete that failed still has a closing line.
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int findColumn(String columnName) throws SQLException {
		// Defaults to 0, which is not a valid JDBC column index since columns count from 1, so an
		// exit value of 0 marks a failed lookup rather than a real column.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name goes through trace.objToString rather than String.valueOf; every
				// column-name argument in this class is formatted the same way.
				trace.traceEntry(this, "findColumn", trace.objToString(columnName));
			}
			// Mapping a name to its index is the superclass's job; if super throws for an unknown
			// name, the SQLException branch below logs and rethrows it.
			result = super.findColumn(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("findColumn() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("findColumn() failed", any);
			}
			// An unchecked error while looking up the name is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Reports the index found, or the 0 default when the lookup threw.
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean first() throws SQLException {
		// false is reported on exit when super.first throws, the same value it would return for a
		// cursor with no first row, so check for an exception line to tell the two apart.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged; first takes none.
				trace.traceEntry(this, "first", null);
			}
			// Moves to the first row in the superclass and keeps its boolean answer for both the
			// caller and the exit line.
			result = super.first();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("first() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("first() failed", any);
			}
			// A non-SQL failure while moving to the first row reaches the caller through
			// SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Array getArray(int colNum) throws SQLException {
		// null until super returns, so the exit line shows null both for a failed call and for a
		// column value that the superclass returns as null.
		Array array = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index overloads log the column as plain decimal text, e.g. column 2 logs "2",
				// while the name overloads use objToString.
				trace.traceEntry(this, "getArray", String.valueOf(colNum));
			}
			// The Array object comes from the superclass and is handed to the caller unchanged,
			// after traceExit has seen it.
			array = super.getArray(colNum);
			return array;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getArray() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getArray() failed", any);
			}
			// Runtime failures from fetching the array are replaced by the SQLErrors-built
			// exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, array);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Array getArray(String colName) throws SQLException {
		// By-name twin of getArray(int), sharing its entry label, messages and null default.
		Array array = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The label is formatted by objToString, so the trace shows the name as that
				// method renders it.
				trace.traceEntry(this, "getArray", trace.objToString(colName));
			}
			// Resolving the name to a column is done by the superclass.
			array = super.getArray(colName);
			return array;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getArray() failed", sqle);
			}
			// An SQLException for an unknown column name is rethrown as is.
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getArray() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, array);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		// The stream is returned to the caller and also passed to traceExit; this wrapper neither
		// reads nor closes it.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Only the column index is logged.
				trace.traceEntry(this, "getAsciiStream", String.valueOf(columnIndex));
			}
			// The superclass supplies the stream; its lifetime and how long it stays readable are
			// governed there.
			inStream = super.getAsciiStream(columnIndex);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getAsciiStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getAsciiStream() failed", any);
			}
			// A runtime failure while opening the stream is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getAsciiStream(String columnName) throws SQLException {
		// By-name form of getAsciiStream, with the same null default and handling.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The column name passes through objToString for the entry line.
				trace.traceEntry(this, "getAsciiStream", trace.objToString(columnName));
			}
			// The superclass resolves the name and returns the stream.
			inStream = super.getAsciiStream(columnName);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getAsciiStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getAsciiStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		// Starts null, so a failed call shows null in the exit line.
		BigDecimal decimal = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the index alone; the unscaled overload takes no scale.
				trace.traceEntry(this, "getBigDecimal", String.valueOf(columnIndex));
			}
			// Precision and scale of the returned value are whatever the superclass produces.
			decimal = super.getBigDecimal(columnIndex);
			return decimal;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", any);
			}
			// Unchecked failures while reading the number are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, decimal);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		// Name-based unscaled getter, sharing the null default.
		BigDecimal decimal = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name is rendered through objToString.
				trace.traceEntry(this, "getBigDecimal", trace.objToString(columnName));
			}
			// The superclass resolves the name and produces the BigDecimal.
			decimal = super.getBigDecimal(columnName);
			return decimal;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, decimal);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		// Scaled overload; the null default plays the same role as in the unscaled ones.
		BigDecimal decimal = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Joins index and scale with ", ": column 3 with scale 2 logs "3, 2", because
				// String.valueOf(3) is concatenated with ", " and then with the int.
				trace.traceEntry(this, "getBigDecimal", String.valueOf(columnIndex) + ", " + scale);
			}
			// The scale goes to super unchanged; any rounding it implies is done there.
			decimal = super.getBigDecimal(columnIndex, scale);
			return decimal;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", any);
			}
			// A runtime failure while scaling is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, decimal);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		// Scaled by-name variant, with the same null default.
		BigDecimal decimal = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the objToString form of the name followed by ", " and the scale, e.g. a
				// name with scale 2 ends in ", 2".
				trace.traceEntry(this, "getBigDecimal", trace.objToString(columnName) + ", " + scale);
			}
			// Name lookup and scaling both happen in the superclass.
			decimal = super.getBigDecimal(columnName, scale);
			return decimal;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBigDecimal() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, decimal);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		// Starts null; on failure the exit line reports null and the exception line carries the
		// cause.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column index as decimal text is the only argument logged.
				trace.traceEntry(this, "getBinaryStream", String.valueOf(columnIndex));
			}
			// The stream from super is returned as is; reading and closing it are the caller's
			// concern.
			inStream = super.getBinaryStream(columnIndex);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBinaryStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBinaryStream() failed", any);
			}
			// Non-SQL failures are logged under "getBinaryStream() failed" before conversion.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getBinaryStream(String columnName) throws SQLException {
		// By-name binary stream getter, with a null default like its index twin.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name for the trace.
				trace.traceEntry(this, "getBinaryStream", trace.objToString(columnName));
			}
			// The superclass looks up the column and returns the stream.
			inStream = super.getBinaryStream(columnName);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBinaryStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBinaryStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.Blob getBlob(int colNum) throws SQLException {
		// Declared with the fully qualified java.sql.Blob, with no import for it; the local starts
		// null for the finally block.
		java.sql.Blob blob = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The column number is logged as decimal text.
				trace.traceEntry(this, "getBlob", String.valueOf(colNum));
			}
			// Whatever Blob the superclass builds is returned and traced on exit.
			blob = super.getBlob(colNum);
			return blob;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBlob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBlob() failed", any);
			}
			// Runtime failures while fetching the Blob become the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, blob);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.Blob getBlob(String colName) throws SQLException {
		// Named-column Blob getter, null until super succeeds.
		java.sql.Blob blob = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column name formatted by objToString.
				trace.traceEntry(this, "getBlob", trace.objToString(colName));
			}
			// Resolution and construction of the Blob happen in the superclass.
			blob = super.getBlob(colName);
			return blob;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBlob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBlob() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, blob);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		// The false default is what the exit line shows on failure, the same as a real false
		// value.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the index only.
				trace.traceEntry(this, "getBoolean", String.valueOf(columnIndex));
			}
			// Any conversion from the stored value to boolean is the superclass's.
			result = super.getBoolean(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBoolean() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBoolean() failed", any);
			}
			// A runtime conversion failure is wrapped by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean getBoolean(String columnName) throws SQLException {
		// By-name boolean getter with the same false default.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getBoolean", trace.objToString(columnName));
			}
			// The superclass maps the name and converts the value.
			result = super.getBoolean(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBoolean() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBoolean() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public byte getByte(int columnIndex) throws SQLException {
		// A byte default of 0 appears in the exit line on failure, identical to a genuine zero, so
		// the exception line is what distinguishes them.
		byte result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index logged as decimal text.
				trace.traceEntry(this, "getByte", String.valueOf(columnIndex));
			}
			// The narrowing or conversion to byte, if any, happens in super.getByte.
			result = super.getByte(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getByte() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getByte() failed", any);
			}
			// Non-SQL failures such as a runtime error during conversion are converted by
			// SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public byte getByte(String columnName) throws SQLException {
		// Name-based byte getter, also defaulting to 0.
		byte result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name.
				trace.traceEntry(this, "getByte", trace.objToString(columnName));
			}
			// The superclass resolves the name and returns the byte.
			result = super.getByte(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getByte() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getByte() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		// The byte array starts null and is reported on exit as the superclass returned it.
		byte[] bytes = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs only the column index.
				trace.traceEntry(this, "getBytes", String.valueOf(columnIndex));
			}
			// The array comes from super and is returned to the caller without this wrapper
			// copying it.
			bytes = super.getBytes(columnIndex);
			return bytes;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBytes() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBytes() failed", any);
			}
			// Runtime failures while reading the bytes pass through SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, bytes);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public byte[] getBytes(String columnName) throws SQLException {
		// By-name byte array getter, null by default.
		byte[] bytes = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the column name.
				trace.traceEntry(this, "getBytes", trace.objToString(columnName));
			}
			// Lookup and retrieval are delegated to the superclass.
			bytes = super.getBytes(columnName);
			return bytes;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBytes() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getBytes() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, bytes);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		// The Reader starts null; the exit line shows the Reader object super returned, or null on
		// failure.
		Reader reader = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column index as decimal text.
				trace.traceEntry(this, "getCharacterStream", String.valueOf(columnIndex));
			}
			// The Reader is handed to the caller without being read here.
			reader = super.getCharacterStream(columnIndex);
			return reader;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCharacterStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCharacterStream() failed", any);
			}
			// Runtime failures opening the Reader are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, reader);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Reader getCharacterStream(String columnName) throws SQLException {
		// Name-based Reader getter, same null default.
		Reader reader = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name goes through objToString.
				trace.traceEntry(this, "getCharacterStream", trace.objToString(columnName));
			}
			// The superclass finds the column and returns the Reader.
			reader = super.getCharacterStream(columnName);
			return reader;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCharacterStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCharacterStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, reader);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.Clob getClob(int colNum) throws SQLException {
		// Uses the fully qualified java.sql.Clob, with no import for it; starts null for the exit
		// trace.
		java.sql.Clob clob = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Only the column number is logged.
				trace.traceEntry(this, "getClob", String.valueOf(colNum));
			}
			// The Clob comes from the superclass and is passed on.
			clob = super.getClob(colNum);
			return clob;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getClob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getClob() failed", any);
			}
			// A runtime failure while fetching the Clob is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, clob);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.Clob getClob(String colName) throws SQLException {
		// By-name Clob getter, null until super returns.
		java.sql.Clob clob = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getClob", trace.objToString(colName));
			}
			// Name resolution and Clob creation happen in super.
			clob = super.getClob(colName);
			return clob;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getClob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getClob() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, clob);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getConcurrency() throws SQLException {
		// 0 is the exit value on failure; successful results are the concurrency constant chosen
		// at construction and kept by the superclass.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments; the concurrency was fixed when the constructor passed
				// resultSetConcurrency to super.
				trace.traceEntry(this, "getConcurrency", null);
			}
			// Reads the value back from the superclass.
			result = super.getConcurrency();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getConcurrency() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getConcurrency() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public String getCursorName() throws SQLException {
		// null is logged on exit both when super returns null and when it throws.
		String result = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No argument list is logged.
				trace.traceEntry(this, "getCursorName", null);
			}
			// The cursor name is supplied by the superclass.
			result = super.getCursorName();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCursorName() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getCursorName() failed", any);
			}
			// A runtime failure while getting the name becomes the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Date getDate(int columnIndex) throws SQLException {
		// Starts null; the exit line shows the java.sql.Date returned, rendered by the trace.
		Date date = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs only the column index.
				trace.traceEntry(this, "getDate", String.valueOf(columnIndex));
			}
			// Any conversion into a java.sql.Date is done by the superclass.
			date = super.getDate(columnIndex);
			return date;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", any);
			}
			// Non-SQL failures while reading the date are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, date);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Date getDate(String columnName) throws SQLException {
		// By-name date getter, null by default.
		Date date = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name.
				trace.traceEntry(this, "getDate", trace.objToString(columnName));
			}
			// The superclass resolves the name and produces the date.
			date = super.getDate(columnName);
			return date;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, date);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		// Calendar overload; the null default is reported on failure as in the other date getters.
		Date date = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the index only; the Calendar given to super does not appear in the entry
				// line, unlike getTime(int, Calendar).
				trace.traceEntry(this, "getDate", String.valueOf(columnIndex));
			}
			// The Calendar goes to super unchanged, and any time-zone handling it implies is done
			// there.
			date = super.getDate(columnIndex, cal);
			return date;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", any);
			}
			// Runtime failures while applying the calendar are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, date);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Date getDate(String columnName, Calendar cal) throws SQLException {
		// Calendar and name variant of getDate, same null default.
		Date date = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Only the name appears in the entry; the Calendar is not logged.
				trace.traceEntry(this, "getDate", trace.objToString(columnName));
			}
			// The superclass both resolves the name and applies the Calendar.
			date = super.getDate(columnName, cal);
			return date;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDate() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, date);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public double getDouble(int columnIndex) throws SQLException {
		// 0.0D is the exit value on failure, indistinguishable from a stored zero except by the
		// preceding exception line.
		double result = 0.0D;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column index as text.
				trace.traceEntry(this, "getDouble", String.valueOf(columnIndex));
			}
			// The superclass converts the column to double.
			result = super.getDouble(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDouble() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDouble() failed", any);
			}
			// A runtime failure in the conversion is wrapped by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public double getDouble(String columnName) throws SQLException {
		// By-name double getter, defaulting to 0.0D.
		double result = 0.0D;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name.
				trace.traceEntry(this, "getDouble", trace.objToString(columnName));
			}
			// Name lookup and conversion take place in super.
			result = super.getDouble(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDouble() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getDouble() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getFetchDirection() throws SQLException {
		// 0 is reported when the call fails; on success the exit line holds the direction the
		// superclass keeps.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Takes no arguments.
				trace.traceEntry(this, "getFetchDirection", null);
			}
			// Reads back the direction last set through setFetchDirection or the superclass
			// default.
			result = super.getFetchDirection();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFetchDirection() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFetchDirection() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getFetchSize() throws SQLException {
		// The 0 default doubles as the failure value in the exit line.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "getFetchSize", null);
			}
			// Returns the size the superclass holds, as set by setFetchSize or its own default.
			result = super.getFetchSize();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFetchSize() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFetchSize() failed", any);
			}
			// A non-SQL failure here becomes the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public float getFloat(int columnIndex) throws SQLException {
		// 0.0F is what the exit line shows when the call fails.
		float result = 0.0F;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index logged as text.
				trace.traceEntry(this, "getFloat", String.valueOf(columnIndex));
			}
			// The superclass converts the column value to float.
			result = super.getFloat(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFloat() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFloat() failed", any);
			}
			// Runtime failures during conversion pass through SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public float getFloat(String columnName) throws SQLException {
		// By-name float getter, 0.0F by default.
		float result = 0.0F;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getFloat", trace.objToString(columnName));
			}
			// The superclass resolves and converts.
			result = super.getFloat(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFloat() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getFloat() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getInt(int columnIndex) throws SQLException {
		// 0 is logged on exit if super.getInt throws; a real zero looks the same, so read the
		// exception line.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column index as decimal text.
				trace.traceEntry(this, "getInt", String.valueOf(columnIndex));
			}
			// Conversion to int, including any range handling, belongs to the superclass.
			result = super.getInt(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getInt() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getInt() failed", any);
			}
			// A runtime failure such as a conversion error is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getInt(String columnName) throws SQLException {
		// By-name int getter, defaulting to 0.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name is formatted by objToString.
				trace.traceEntry(this, "getInt", trace.objToString(columnName));
			}
			// The superclass looks up the name and converts the value.
			result = super.getInt(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getInt() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getInt() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public long getLong(int columnIndex) throws SQLException {
		// 0L is the failure value shown on exit.
		long result = 0L;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index only in the entry line.
				trace.traceEntry(this, "getLong", String.valueOf(columnIndex));
			}
			// The superclass performs the long conversion.
			result = super.getLong(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getLong() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getLong() failed", any);
			}
			// Runtime failures are converted by SQLErrors before leaving.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public long getLong(String columnName) throws SQLException {
		// By-name long getter with the 0L default.
		long result = 0L;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name.
				trace.traceEntry(this, "getLong", trace.objToString(columnName));
			}
			// Name resolution and conversion are done in super.
			result = super.getLong(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getLong() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getLong() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		// Declared as the java.sql.ResultSetMetaData interface, while the constructor takes the
		// package's own ResultSetMetaData type; whatever super returns is logged and passed on.
		java.sql.ResultSetMetaData data = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No argument list is logged.
				trace.traceEntry(this, "getMetaData", null);
			}
			// The metadata is handed back without being wrapped or copied here.
			data = super.getMetaData();
			return data;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getMetaData() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getMetaData() failed", any);
			}
			// A runtime failure while getting metadata is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, data);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Object getObject(int columnIndex) throws SQLException {
		// null stands for both a failed call and a null column value in the exit line.
		Object value = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the index; the Java type of the value is chosen by the superclass.
				trace.traceEntry(this, "getObject", String.valueOf(columnIndex));
			}
			// Type mapping from the column to a Java object happens in super.getObject.
			value = super.getObject(columnIndex);
			return value;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", any);
			}
			// Non-SQL failures during the mapping are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, value);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Object getObject(String columnName) throws SQLException {
		// By-name object getter, null by default.
		Object value = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getObject", trace.objToString(columnName));
			}
			// The superclass resolves the name and builds the object.
			value = super.getObject(columnName);
			return value;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, value);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Object getObject(int columnIndex, Map map) throws SQLException {
		// Type-map overload; the null default serves the exit trace as before.
		Object value = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs only the index; the type map passed to super is left out of the entry line.
				trace.traceEntry(this, "getObject", String.valueOf(columnIndex));
			}
			// The raw Map goes to super unchanged, and how its entries are applied is decided
			// there.
			value = super.getObject(columnIndex, map);
			return value;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", any);
			}
			// Runtime failures while applying the map become the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, value);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Object getObject(String columnName, Map map) throws SQLException {
		// Name and type-map variant, null until super returns.
		Object value = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Only the name is logged; the map is omitted.
				trace.traceEntry(this, "getObject", trace.objToString(columnName));
			}
			// The superclass resolves the name and applies the map.
			value = super.getObject(columnName, map);
			return value;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getObject() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, value);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Ref getRef(int columnIndex) throws SQLException {
		// The Ref starts null for reporting on exit.
		Ref ref = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Column index logged as text.
				trace.traceEntry(this, "getRef", String.valueOf(columnIndex));
			}
			// The Ref comes from the superclass unchanged.
			ref = super.getRef(columnIndex);
			return ref;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRef() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRef() failed", any);
			}
			// A runtime failure fetching the Ref is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, ref);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Ref getRef(String columnName) throws SQLException {
		// By-name Ref getter, null by default.
		Ref ref = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name.
				trace.traceEntry(this, "getRef", trace.objToString(columnName));
			}
			// The superclass does the lookup.
			ref = super.getRef(columnName);
			return ref;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRef() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRef() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, ref);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getRow() throws SQLException {
		// 0 is logged on failure; in JDBC 0 also means no current row, so an exit of 0 is
		// ambiguous without the exception line.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "getRow", null);
			}
			// The row number is tracked by the superclass.
			result = super.getRow();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getRow() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public short getShort(int columnIndex) throws SQLException {
		// 0 is the short value reported when the call throws.
		short result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index logged as decimal text.
				trace.traceEntry(this, "getShort", String.valueOf(columnIndex));
			}
			// The superclass converts the column to short.
			result = super.getShort(columnIndex);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getShort() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getShort() failed", any);
			}
			// A runtime failure in conversion is wrapped by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public short getShort(String columnName) throws SQLException {
		// By-name short getter, defaulting to 0.
		short result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getShort", trace.objToString(columnName));
			}
			// Lookup and conversion happen in super.
			result = super.getShort(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getShort() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getShort() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public java.sql.Statement getStatement() throws SQLException {
		// Returned through the java.sql.Statement interface, while the constructor takes the
		// package's own Statement type.
		java.sql.Statement stmt = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "getStatement", null);
			}
			// Gives back the statement the superclass holds, presumably the one passed to the
			// constructor, without wrapping it.
			stmt = super.getStatement();
			return stmt;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getStatement() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getStatement() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, stmt);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public String getString(int columnIndex) throws SQLException {
		// The local is named value here and result in the by-name twin; both start null and serve
		// only the exit trace.
		String value = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index as text; the string returned is logged only on exit.
				trace.traceEntry(this, "getString", String.valueOf(columnIndex));
			}
			// Conversion of the column to String is done by the superclass.
			value = super.getString(columnIndex);
			return value;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getString() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getString() failed", any);
			}
			// Runtime failures during conversion become the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, value);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public String getString(String columnName) throws SQLException {
		// By-name string getter; null is reported for failures and for null column values alike.
		String result = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getString", trace.objToString(columnName));
			}
			// The superclass resolves the name and converts the value.
			result = super.getString(columnName);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getString() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getString() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Time getTime(int columnIndex) throws SQLException {
		// Starts null; the Time returned is logged on exit.
		Time time = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index only.
				trace.traceEntry(this, "getTime", String.valueOf(columnIndex));
			}
			// The superclass builds the java.sql.Time.
			time = super.getTime(columnIndex);
			return time;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, time);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Time getTime(String columnName) throws SQLException {
		// By-name Time getter, null by default.
		Time time = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name goes through objToString.
				trace.traceEntry(this, "getTime", trace.objToString(columnName));
			}
			// Lookup and conversion happen in super.
			time = super.getTime(columnName);
			return time;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, time);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		// Calendar overload of getTime, with the same null default.
		Time time = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Appends the index, ", " and the Calendar, so the entry shows e.g. "2, " followed
				// by Calendar.toString(), or "2, null" when no calendar is passed.
				trace.traceEntry(this, "getTime", new StringBuffer().append(columnIndex).append(", ").append(cal).toString());
			}
			// The superclass applies the Calendar.
			time = super.getTime(columnIndex, cal);
			return time;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", any);
			}
			// A runtime failure while applying the calendar is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, time);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Time getTime(String columnName, Calendar cal) throws SQLException {
		// Name and Calendar variant, null until super returns.
		Time time = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the objToString form of the name, then ", " and the Calendar's toString, or
				// "null" if no Calendar was given.
				trace.traceEntry(this, "getTime", new StringBuffer().append(trace.objToString(columnName)).append(", ").append(cal)
						.toString());
			}
			// The superclass resolves the name and applies the Calendar.
			time = super.getTime(columnName, cal);
			return time;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTime() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, time);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		// null default for the exit trace.
		Timestamp timestamp = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index logged as text.
				trace.traceEntry(this, "getTimestamp", String.valueOf(columnIndex));
			}
			// The superclass creates the Timestamp.
			timestamp = super.getTimestamp(columnIndex);
			return timestamp;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, timestamp);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Timestamp getTimestamp(String columnName) throws SQLException {
		// By-name Timestamp getter, null by default.
		Timestamp timestamp = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getTimestamp", trace.objToString(columnName));
			}
			// Name resolution happens in super.
			timestamp = super.getTimestamp(columnName);
			return timestamp;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, timestamp);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		// Calendar overload of getTimestamp, same null default.
		Timestamp timestamp = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs the index and the Calendar joined by ", ", the same layout as getTime(int,
				// Calendar).
				trace.traceEntry(this, "getTimestamp", new StringBuffer().append(columnIndex).append(", ").append(cal).toString());
			}
			// The Calendar is applied by the superclass.
			timestamp = super.getTimestamp(columnIndex, cal);
			return timestamp;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, timestamp);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		// Name and Calendar variant of getTimestamp, null until super returns.
		Timestamp timestamp = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Logs only the name; the Calendar is left out here, unlike the index-based
				// Calendar overload above it.
				trace.traceEntry(this, "getTimestamp", trace.objToString(columnName));
			}
			// The superclass resolves the name and applies the Calendar.
			timestamp = super.getTimestamp(columnName, cal);
			return timestamp;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getTimestamp() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, timestamp);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public int getType() throws SQLException {
		// 0 is reported when super.getType throws; otherwise the exit shows the type constant set
		// at construction.
		int result = 0;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments; the type was fixed when resultSetType was passed to the
				// superclass.
				trace.traceEntry(this, "getType", null);
			}
			// Reads the type back from the superclass.
			result = super.getType();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getType() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getType() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		// Starts null; the stream from super is logged on exit and returned unread.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index as decimal text.
				trace.traceEntry(this, "getUnicodeStream", String.valueOf(columnIndex));
			}
			// The superclass produces the stream and governs how long it stays usable.
			inStream = super.getUnicodeStream(columnIndex);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getUnicodeStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getUnicodeStream() failed", any);
			}
			// A runtime failure opening the stream is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		// By-name form of getUnicodeStream, null by default.
		InputStream inStream = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getUnicodeStream", trace.objToString(columnName));
			}
			// The superclass resolves the name and returns the stream.
			inStream = super.getUnicodeStream(columnName);
			return inStream;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getUnicodeStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getUnicodeStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, inStream);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public URL getURL(int columnIndex) throws SQLException {
		// The URL starts null for the exit trace.
		URL url = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index only.
				trace.traceEntry(this, "getURL", String.valueOf(columnIndex));
			}
			// Parsing the column into a java.net.URL is left to the superclass.
			url = super.getURL(columnIndex);
			return url;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getURL() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getURL() failed", any);
			}
			// Runtime failures, including any raised while building the URL, are converted by
			// SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, url);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public URL getURL(String columnName) throws SQLException {
		// By-name URL getter, null by default.
		URL url = null;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "getURL", trace.objToString(columnName));
			}
			// The superclass looks up and converts.
			url = super.getURL(columnName);
			return url;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getURL() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getURL() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, url);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public SQLWarning getWarnings() throws SQLException {
		// Starts null; the exit line shows the head of the warning chain the superclass returns,
		// or null.
		SQLWarning warning = null;
		try {
			// Entry, exit and SQLException records here are gated on the TRACE_STATEMENT bit, not
			// TRACE_RESULT_SET, so a level with only TRACE_RESULT_SET set writes no entry or exit
			// line for this call.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT) != 0) {
				trace.traceEntry(this, "getWarnings", null);
			}
			// Returns the chain built up by earlier addWarning calls, as kept by the superclass.
			warning = super.getWarnings();
			return warning;
		} catch (SQLException sqle) {
			// SQLException logging follows the same TRACE_STATEMENT bit as the entry.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT) != 0) {
				trace.traceException("getWarnings() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			// This branch alone tests TRACE_RESULT_SET, so a non-SQL failure is logged when the
			// result-set bit is set even if the statement bit is not.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("getWarnings() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			// The exit record is again gated on TRACE_STATEMENT.
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_STATEMENT) != 0) {
				trace.traceExit(this, warning);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void insertRow() throws SQLException {
		// Inserts the row assembled after moveToInsertRow and the update calls, through the
		// superclass.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged; the column values were logged earlier by each update
				// call's entry line.
				trace.traceEntry(this, "insertRow", null);
			}
			// The superclass decides whether the cursor is on the insert row and performs the
			// insert.
			super.insertRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("insertRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("insertRow() failed", any);
			}
			// A runtime failure during the insert is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isAfterLast() throws SQLException {
		// false is also the exit value when the call fails.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "isAfterLast", null);
			}
			// The position test is done by the superclass.
			result = super.isAfterLast();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isAfterLast() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isAfterLast() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isBeforeFirst() throws SQLException {
		// Reports false on failure, as the other position tests do.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "isBeforeFirst", null);
			}
			// Delegates the before-first test.
			result = super.isBeforeFirst();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isBeforeFirst() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isBeforeFirst() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isFirst() throws SQLException {
		// The false default is logged if the call throws.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "isFirst", null);
			}
			// The superclass answers whether the cursor is on the first row.
			result = super.isFirst();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isFirst() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isFirst() failed", any);
			}
			// Runtime failures pass through SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean isLast() throws SQLException {
		// false on failure, matching the other position tests.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "isLast", null);
			}
			// The superclass decides whether the current row is the last.
			result = super.isLast();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isLast() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("isLast() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean last() throws SQLException {
		// The exit line shows false both when there is no last row and when the move failed.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "last", null);
			}
			// Moves to the last row in the superclass and records the boolean it returns.
			result = super.last();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("last() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("last() failed", any);
			}
			// Runtime failures during the move are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void moveToCurrentRow() throws SQLException {
		// Returns from the insert row to the row that was current before moveToInsertRow, through
		// the superclass.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "moveToCurrentRow", null);
			}
			// Restoring the remembered position is the superclass's job.
			super.moveToCurrentRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("moveToCurrentRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("moveToCurrentRow() failed", any);
			}
			// A runtime failure here becomes the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void moveToInsertRow() throws SQLException {
		// Switches the cursor to the insert row that later update calls and insertRow operate on.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "moveToInsertRow", null);
			}
			// The superclass keeps track of the previous position for moveToCurrentRow.
			super.moveToInsertRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("moveToInsertRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("moveToInsertRow() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean next() throws SQLException {
		// The most frequent call on a result set; when tracing is on, each row advance writes an
		// entry and an exit line, so loops over many rows produce two log lines per row.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "next", null);
			}
			// The superclass advances the cursor; its false at the end of the rows is what the
			// exit line then shows.
			result = super.next();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("next() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("next() failed", any);
			}
			// A runtime failure while advancing is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Reports the boolean from super, or the false default after a failure.
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean previous() throws SQLException {
		// false is logged on exit if the move fails.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "previous", null);
			}
			// The backward move is done by the superclass.
			result = super.previous();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("previous() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("previous() failed", any);
			}
			// Runtime failures pass through SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void refreshRow() throws SQLException {
		// Reloads the current row's values through the superclass.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "refreshRow", null);
			}
			// Which row is refreshed depends on the cursor state held in super.
			super.refreshRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("refreshRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("refreshRow() failed", any);
			}
			// A runtime failure during refresh is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean relative(int rows) throws SQLException {
		// The false default is reported after a failed move.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The offset is logged as signed decimal text, e.g. relative(-3) shows "-3" and
				// relative(0) shows "0".
				trace.traceEntry(this, "relative", String.valueOf(rows));
			}
			// The superclass applies the offset to its current position.
			result = super.relative(rows);
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("relative() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("relative() failed", any);
			}
			// Runtime failures during the move are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean rowDeleted() throws SQLException {
		// false is the exit value when the check fails.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "rowDeleted", null);
			}
			// The superclass reports whether the current row was deleted.
			result = super.rowDeleted();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowDeleted() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowDeleted() failed", any);
			}
			// A runtime failure is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean rowInserted() throws SQLException {
		// Reports false on failure.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments are logged.
				trace.traceEntry(this, "rowInserted", null);
			}
			// Delegates the inserted-row check.
			result = super.rowInserted();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowInserted() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowInserted() failed", any);
			}
			// Runtime failures pass through SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean rowUpdated() throws SQLException {
		// false default for a failed check.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments.
				trace.traceEntry(this, "rowUpdated", null);
			}
			// The superclass reports whether the current row was updated.
			result = super.rowUpdated();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowUpdated() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("rowUpdated() failed", any);
			}
			// A runtime failure here becomes the SQLErrors-built exception.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void setFetchDirection(int direction) throws SQLException {
		// Sets the direction later read back by getFetchDirection.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The direction constant is logged as its int value, not as a name.
				trace.traceEntry(this, "setFetchDirection", String.valueOf(direction));
			}
			// Validation of the direction is left to the superclass.
			super.setFetchDirection(direction);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("setFetchDirection() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("setFetchDirection() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void setFetchSize(int rows) throws SQLException {
		// Sets the size later returned by getFetchSize.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The row count is logged as decimal text, e.g. setFetchSize(0) logs "0".
				trace.traceEntry(this, "setFetchSize", String.valueOf(rows));
			}
			// The superclass decides which sizes it accepts.
			super.setFetchSize(rows);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("setFetchSize() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("setFetchSize() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateArray(int columnIndex, Array arrayValue) throws SQLException {
		// Update calls log their arguments only on entry; the exit line carries no value.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// StringBuffer.append(Object) uses the Array's own toString, or "null", after the
				// index and ", ".
				trace.traceEntry(this, "updateArray", new StringBuffer().append(columnIndex).append(", ").append(arrayValue).toString());
			}
			// Stores the change in the superclass; it reaches the database only through a later
			// updateRow or insertRow there.
			super.updateArray(columnIndex, arrayValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateArray() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateArray() failed", any);
			}
			// Runtime failures during the update are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateArray(String columnName, Array arrayValue) throws SQLException {
		// By-name array update, logged and delegated in the same way.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name is rendered by objToString, then ", " and the Array's toString.
				trace.traceEntry(this, "updateArray",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(arrayValue).toString());
			}
			super.updateArray(columnName, arrayValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateArray() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateArray() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateAsciiStream(int columnIndex, InputStream in, int length) throws SQLException {
		// Logs all three arguments; the stream is not read here, so its contents never reach the
		// trace.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Produces "index, <stream toString>, length", e.g. "5, " then the stream object's
				// text then ", 128" for a length of 128.
				trace.traceEntry(this, "updateAsciiStream",
						new StringBuffer().append(columnIndex).append(", ").append(in).append(", ").append(length).toString());
			}
			// The superclass reads the stream for the given length.
			super.updateAsciiStream(columnIndex, in, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateAsciiStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateAsciiStream() failed", any);
			}
			// A runtime failure, including one from reading the stream, is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateAsciiStream(String columnName, InputStream in, int length) throws SQLException {
		// By-name ASCII stream update, logging name, stream and length.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name goes through objToString; the stream and length are appended as in the
				// index form.
				trace.traceEntry(this, "updateAsciiStream",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(in).append(", ").append(length)
								.toString());
			}
			super.updateAsciiStream(columnName, in, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateAsciiStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateAsciiStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		// The value is appended through BigDecimal.toString, which can use exponent notation: new
		// BigDecimal("1E+3") logs as "1E+3", not "1000".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry text is "index, value", with "null" for a null BigDecimal.
				trace.traceEntry(this, "updateBigDecimal", new StringBuffer().append(columnIndex).append(", ").append(x).toString());
			}
			// The superclass records the new value.
			super.updateBigDecimal(columnIndex, x);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBigDecimal() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		// By-name BigDecimal update with the same value formatting.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name before ", " and the value.
				trace.traceEntry(this, "updateBigDecimal",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(x).toString());
			}
			super.updateBigDecimal(columnName, x);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBigDecimal() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBigDecimal() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBinaryStream(int columnIndex, InputStream in, int length) throws SQLException {
		// Like the ASCII stream update, the binary stream is logged by reference only.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry text is "index, <stream toString>, length".
				trace.traceEntry(this, "updateBinaryStream",
						new StringBuffer().append(columnIndex).append(", ").append(in).append(", ").append(length).toString());
			}
			// The superclass consumes the stream.
			super.updateBinaryStream(columnIndex, in, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBinaryStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBinaryStream() failed", any);
			}
			// A runtime failure while consuming the stream is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBinaryStream(String columnName, InputStream in, int length) throws SQLException {
		// By-name binary stream update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the stream's toString and the length.
				trace.traceEntry(this, "updateBinaryStream",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(in).append(", ").append(length).toString());
			}
			super.updateBinaryStream(columnName, in, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBinaryStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBinaryStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBlob(int columnIndex, java.sql.Blob blob) throws SQLException {
		// The Blob is logged through its toString, not its contents.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Joins the index and the Blob text with ", ".
				trace.traceEntry(this, "updateBlob", new StringBuffer().append(columnIndex).append(", ").append(blob).toString());
			}
			// The superclass stores the Blob for the row.
			super.updateBlob(columnIndex, blob);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBlob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBlob() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBlob(String columnName, java.sql.Blob blob) throws SQLException {
		// By-name Blob update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name before the Blob's toString.
				trace.traceEntry(this, "updateBlob",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(blob).toString());
			}
			super.updateBlob(columnName, blob);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBlob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBlob() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBoolean(int columnIndex, boolean valueToSet) throws SQLException {
		// Boolean values appear as "true" or "false", e.g. updateBoolean(2, true) logs "2, true".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// StringBuffer.append(boolean) writes the literal word.
				trace.traceEntry(this, "updateBoolean", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass records the change.
			super.updateBoolean(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBoolean() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBoolean() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBoolean(String columnName, boolean valueToSet) throws SQLException {
		// By-name boolean update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name's objToString form is followed by ", true" or ", false".
				trace.traceEntry(this, "updateBoolean",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateBoolean(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBoolean() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBoolean() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateByte(int columnIndex, byte valueToSet) throws SQLException {
		// A byte is widened to int by StringBuffer.append, so updateByte(1, (byte) -1) logs "1,
		// -1".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index and value are joined with ", ".
				trace.traceEntry(this, "updateByte", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the byte.
			super.updateByte(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateByte() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateByte() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateByte(String columnName, byte valueToSet) throws SQLException {
		// By-name byte update with the same signed decimal rendering.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString formats the name.
				trace.traceEntry(this, "updateByte",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateByte(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateByte() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateByte() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBytes(int columnIndex, byte[] valueToSet) throws SQLException {
		// The byte array goes through StringBuffer.append(Object), which prints the array's
		// identity text such as "[B@" plus a hash, not its bytes; a null array prints "null".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry shows the index, ", " and that identity text.
				trace.traceEntry(this, "updateBytes", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the bytes.
			super.updateBytes(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBytes() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBytes() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateBytes(String columnName, byte[] valueToSet) throws SQLException {
		// The one update here that does extra work after the trace frame.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The array is logged by identity text, as in the index form.
				trace.traceEntry(this, "updateBytes",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the bytes first; if it throws, the code after the finally
			// block is never reached.
			super.updateBytes(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBytes() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateBytes() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
		// Runs only after super.updateBytes returned normally, because every catch branch throws.
		// It passes -1 in the first position, next to the column name and the same array reference
		// that was given to super.
		recordColumnUpdate(-1, columnName, valueToSet);
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateCharacterStream(int columnIndex, Reader value, int length) throws SQLException {
		// Reader-based update, logging the Reader by reference.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry text is "index, <reader toString>, length".
				trace.traceEntry(this, "updateCharacterStream",
						new StringBuffer().append(columnIndex).append(", ").append(value).append(", ").append(length).toString());
			}
			// The superclass reads up to length characters from the Reader.
			super.updateCharacterStream(columnIndex, value, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateCharacterStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateCharacterStream() failed", any);
			}
			// A runtime failure while reading is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateCharacterStream(String columnName, Reader reader, int length) throws SQLException {
		// By-name character stream update; its parameter is called reader, unlike value in the
		// index form.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the Reader's toString and the length.
				trace.traceEntry(this, "updateCharacterStream",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(reader).append(", ").append(length).toString());
			}
			super.updateCharacterStream(columnName, reader, length);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateCharacterStream() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateCharacterStream() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateClob(int columnIndex, java.sql.Clob clob) throws SQLException {
		// The Clob is logged by its toString only.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index and Clob text are joined with ", ".
				trace.traceEntry(this, "updateClob", new StringBuffer().append(columnIndex).append(", ").append(clob).toString());
			}
			// The superclass stores the Clob.
			super.updateClob(columnIndex, clob);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateClob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateClob() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateClob(String columnName, java.sql.Clob clob) throws SQLException {
		// By-name Clob update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name before the Clob text.
				trace.traceEntry(this, "updateClob",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(clob).toString());
			}
			super.updateClob(columnName, clob);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateClob() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateClob() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateDate(int columnIndex, Date dateValue) throws SQLException {
		// java.sql.Date prints as yyyy-mm-dd, so a date value logs as e.g. "3, " followed by that
		// form.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// A null date appends "null".
				trace.traceEntry(this, "updateDate", new StringBuffer().append(columnIndex).append(", ").append(dateValue).toString());
			}
			// The superclass records the date.
			super.updateDate(columnIndex, dateValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDate() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateDate(String columnName, Date dateValue) throws SQLException {
		// By-name date update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the date in yyyy-mm-dd form.
				trace.traceEntry(this, "updateDate",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(dateValue).toString());
			}
			super.updateDate(columnName, dateValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDate() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDate() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateDouble(int columnIndex, double valueToSet) throws SQLException {
		// Doubles are appended in Java's double text form, e.g. updateDouble(4, 1.5) logs "4, 1.5"
		// and very large values use an E exponent.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index, ", " and the double.
				trace.traceEntry(this, "updateDouble", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the double.
			super.updateDouble(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDouble() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDouble() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateDouble(String columnName, double valueToSet) throws SQLException {
		// By-name double update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString for the name, then the double text.
				trace.traceEntry(this, "updateDouble",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateDouble(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDouble() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateDouble() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateFloat(int columnIndex, float valueToSet) throws SQLException {
		// Floats print through StringBuffer.append(float), e.g. 0.1f logs as "0.1".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index and value joined with ", ".
				trace.traceEntry(this, "updateFloat", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass records the float.
			super.updateFloat(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateFloat() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateFloat() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateFloat(String columnName, float valueToSet) throws SQLException {
		// By-name float update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The name is rendered by objToString.
				trace.traceEntry(this, "updateFloat",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateFloat(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateFloat() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateFloat() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateInt(int columnIndex, int valueToSet) throws SQLException {
		// Ints print in decimal, e.g. updateInt(1, -7) logs "1, -7".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Joins index and value.
				trace.traceEntry(this, "updateInt", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the int.
			super.updateInt(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateInt() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateInt() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateInt(String columnName, int valueToSet) throws SQLException {
		// By-name int update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString for the name, then ", " and the int.
				trace.traceEntry(this, "updateInt",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateInt(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateInt() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateInt() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateLong(int columnIndex, long valueToSet) throws SQLException {
		// Longs print in full decimal, e.g. 9000000000L logs "9000000000".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index, ", " and the long.
				trace.traceEntry(this, "updateLong", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass records the long.
			super.updateLong(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateLong() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateLong() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateLong(String columnName, long valueToSet) throws SQLException {
		// By-name long update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the long.
				trace.traceEntry(this, "updateLong",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateLong(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateLong() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateLong() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateNull(int columnIndex) throws SQLException {
		// Only the index is logged, since no value is supplied.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Uses String.valueOf like the index getters, not a StringBuffer.
				trace.traceEntry(this, "updateNull", String.valueOf(columnIndex));
			}
			// The superclass marks the column as SQL NULL.
			super.updateNull(columnIndex);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateNull() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateNull() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateNull(String columnName) throws SQLException {
		// By-name null update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The entry holds just the objToString form of the name.
				trace.traceEntry(this, "updateNull", trace.objToString(columnName));
			}
			super.updateNull(columnName);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateNull() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateNull() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateObject(int columnIndex, Object theValue) throws SQLException {
		// The value is rendered through objToString rather than append, unlike the typed update
		// methods.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry text is the index, ", " and the objToString of the value.
				trace.traceEntry(this, "updateObject",
						new StringBuffer().append(columnIndex).append(", ").append(trace.objToString(theValue)).toString());
			}
			// The superclass decides how to store an arbitrary Object.
			super.updateObject(columnIndex, theValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", any);
			}
			// A runtime failure while storing the object is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateObject(String columnName, Object theValue) throws SQLException {
		// By-name object update; both name and value go through objToString.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// The entry line is the name's and the value's objToString forms joined with ", ".
				trace.traceEntry(this, "updateObject",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(trace.objToString(theValue)).toString());
			}
			super.updateObject(columnName, theValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateObject(int columnIndex, Object theValue, int scale) throws SQLException {
		// Scaled object update; the scale is appended last.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Produces "index, <objToString of value>, scale", e.g. ending in ", 2" for a
				// scale of 2.
				trace.traceEntry(this, "updateObject",
						new StringBuffer().append(columnIndex).append(", ").append(trace.objToString(theValue)).append(", ")
								.append(scale).toString());
			}
			// The superclass applies the scale.
			super.updateObject(columnIndex, theValue, scale);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateObject(String columnName, Object theValue, int scale) throws SQLException {
		// By-name scaled object update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name and value via objToString, then ", " and the scale.
				trace.traceEntry(this, "updateObject",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(trace.objToString(theValue))
								.append(", ").append(scale).toString());
			}
			super.updateObject(columnName, theValue, scale);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateObject() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateRow() throws SQLException {
		// Writes the pending column changes of the current row through the superclass.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments; the values were logged by the preceding update calls.
				trace.traceEntry(this, "updateRow", null);
			}
			// The superclass performs the row write and decides when it is allowed.
			super.updateRow();
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRow() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRow() failed", any);
			}
			// A runtime failure during the write is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateShort(int columnIndex, short valueToSet) throws SQLException {
		// Shorts are appended as int text, e.g. (short) -2 logs "-2".
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index and value joined with ", ".
				trace.traceEntry(this, "updateShort", new StringBuffer().append(columnIndex).append(", ").append(valueToSet).toString());
			}
			// The superclass stores the short.
			super.updateShort(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateShort() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateShort() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateShort(String columnName, short valueToSet) throws SQLException {
		// By-name short update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString for the name.
				trace.traceEntry(this, "updateShort",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(valueToSet).toString());
			}
			super.updateShort(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateShort() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateShort() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateString(int columnIndex, String valueToSet) throws SQLException {
		// The string value goes through objToString, as in updateObject, rather than being
		// appended directly.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Entry text is the index, ", " and the value's objToString form.
				trace.traceEntry(this, "updateString", new StringBuffer().append(columnIndex).append(", ").append(trace.objToString(valueToSet)).toString());
			}
			// The superclass stores the string.
			super.updateString(columnIndex, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateString() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateString() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateString(String columnName, String valueToSet) throws SQLException {
		// By-name string update; name and value are both formatted by objToString.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Joins the two formatted parts with ", ".
				trace.traceEntry(this, "updateString",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(trace.objToString(valueToSet))
								.toString());
			}
			super.updateString(columnName, valueToSet);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateString() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateString() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateTime(int columnIndex, Time timeValue) throws SQLException {
		// java.sql.Time prints as hh:mm:ss.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index, ", " and the time text, or "null".
				trace.traceEntry(this, "updateTime", new StringBuffer().append(columnIndex).append(", ").append(timeValue).toString());
			}
			// The superclass records the time.
			super.updateTime(columnIndex, timeValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTime() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateTime(String columnName, Time timeValue) throws SQLException {
		// By-name time update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the hh:mm:ss text.
				trace.traceEntry(this, "updateTime",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(timeValue).toString());
			}
			super.updateTime(columnName, timeValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTime() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTime() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateTimestamp(int columnIndex, Timestamp timeStampValue) throws SQLException {
		// A Timestamp prints as yyyy-mm-dd hh:mm:ss.fffffffff, so the nanosecond part appears in
		// the trace.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Index and Timestamp text joined with ", ".
				trace.traceEntry(this, "updateTimestamp",
						new StringBuffer().append(columnIndex).append(", ").append(timeStampValue).toString());
			}
			// The superclass stores the Timestamp.
			super.updateTimestamp(columnIndex, timeStampValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTimestamp() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateTimestamp(String columnName, Timestamp timeStampValue) throws SQLException {
		// By-name timestamp update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// objToString renders the name before the Timestamp text.
				trace.traceEntry(this, "updateTimestamp",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(timeStampValue).toString());
			}
			super.updateTimestamp(columnName, timeStampValue);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTimestamp() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateTimestamp() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateRef(int columnIndex, Ref ref) throws SQLException {
		// The Ref is logged by its toString.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Joins the index and the Ref text with ", ".
				trace.traceEntry(this, "updateRef", new StringBuffer().append(columnIndex).append(", ").append(ref).toString());
			}
			// The superclass stores the Ref.
			super.updateRef(columnIndex, ref);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRef() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRef() failed", any);
			}
			// Runtime failures are converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public void updateRef(String columnName, Ref ref) throws SQLException {
		// By-name Ref update.
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// Name via objToString, then the Ref's toString.
				trace.traceEntry(this, "updateRef",
						new StringBuffer().append(trace.objToString(columnName)).append(", ").append(ref).toString());
			}
			super.updateRef(columnName, ref);
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRef() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("updateRef() failed", any);
			}
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	public boolean wasNull() throws SQLException {
		// false is reported if the call fails.
		boolean result = false;
		try {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				// No arguments. Because tracing runs only around calls, the log shows each wasNull
				// call separately from the getter it refers to.
				trace.traceEntry(this, "wasNull", null);
			}
			// The superclass answers for the column most recently read through one of the getters
			// above.
			result = super.wasNull();
			return result;
		} catch (SQLException sqle) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("wasNull() failed", sqle);
			}
			throw sqle;
		} catch (Throwable any) {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceException("wasNull() failed", any);
			}
			// A runtime failure here is converted by SQLErrors.
			throw SQLErrors.buildSQLException(any);
		} finally {
			if ( (trace.getTraceLevel() & DRCPTrace.TRACE_RESULT_SET) != 0) {
				trace.traceExit(this, result);
			}
		}
	}
	/**
	 * Read by nearly every method, each time a trace-level check runs. Protected, so package code
	 * and subclasses can reach it. It is set once in the constructor, and no method here checks it
	 * for null.
	 */
	protected DRCPTrace trace;
}
