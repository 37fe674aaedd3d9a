package peldatec.gridscale.sql;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Date;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

import peldatec.gridscale.drcp.DRCPConstants;
import peldatec.gridscale.drcp.DRCPRequest;

/**
 *  DRCP implementation of the JDBC ResultSet class.
 *
 * @see java.sql.ResultSet
 */

public class ResultSet implements java.sql.ResultSet, Warnable, DRCPConstants {
	/**
	 * The parent statement
	 */
	
	protected Statement parentStatement;
	
	/**
	 * The persona to use for locale-specific error messages.
	 */

	protected DriverPersona persona;

	/**
	 * Indicates the resultset is a fake. This is set to true when the
	 * driver has buffered all of the rows of the resultset locally, so the
	 * server is no longer involved in reading it.
	 */

	protected boolean isVirtualResultSet;

	/**
	 * The metadata for this resultset.
	 */

	protected ResultSetMetaData rsMetaData;

	/**
	 * The resultset's type.
	 */

	protected int resultSetType;

	/**
	 * The resultset's concurrency mode.
	 */

	protected int resultSetConcurrency;
	
	/**
	 * The fetch size to be used when fetching rows for this resultset.
	 */
	
	protected int fetchSize;
	
	/**
	 * The fetch direction for this resultset.
	 */
	
	protected int fetchDirection;
	
	/**
	 * Maximum row count (if any)
	 */
	
	protected int maxRowCount;
	
	/**
	 * The current set of warnings.
	 */

	protected SQLWarning warningRoot = null;

	/**
	 * The last warning chained to the current set of warnings.
	 */

	protected SQLWarning lastWarning = null;
 
	/**
	 * This tracks the current row number. It is set to 0 if no access to a
	 * row has been made. On a scrollable resultset it is set to one beyond
	 * the number of available rows after the last row has been passed.
	 */

	protected int currentRowNumber;
	
	/**
	 * The current row being read.
	 */
	
	protected DRCPRowInfo currentRow;
	
	/**
	 * Any rows pending that have not been read yet.
	 */
	
	protected Vector pendingRows;
	
	/**
	 * Has a column been read yet?
	 */
	
	protected boolean columnRead;
	
	/**
	 * Was the value of the last column read SQL NULL?
	 */
	
	protected boolean columnWasNull;
	
	/**
	 * Columns that have been updated, not yet committed to disk.
	 */
	
	protected boolean updated[];
	
	/**
	 * Has the resultset been closed by the user?
	 */
	
	protected boolean isClosed;
	
	/**
	 * Has the resultset been closed on the remote server?
	 */
	
	protected boolean isRemotelyClosed;

	
	/**
	 * Has an end of data been encountered on a forward only resultset or on a
	 * buffered one?
	 */
	
	protected boolean endOfDataEncountered;
	
	/**
	 * Number of rows available for a static resultset. If the resultset is
	 * forward only, this is negative.
	 */
	
	protected int availRowCount;
	
	/**
	 * This sole constructor is invoked internally by the Statement class to
	 * store away the provided information.
	 * 
	 * @param persona The persona instance
	 * @param parentStatement The parent statement
	 * @param rsMetaData Metadata for this resultset
	 * @param resultSetType What sort of resultset is this
	 * @param resultSetConcurrency The concurrency (editable?) mode
	 * @param availRowCount Number of rows available. -1 for no random access.
	 * @param isVirtualResultSet Is this a real or fake resultset?
	 * @exception SQLException If an error was returned for the statement.
	 */
	
	protected ResultSet (DriverPersona persona,
						 Statement parentStatement,
						 ResultSetMetaData rsMetaData,
						 int resultSetType,
						 int resultSetConcurrency,
						 int availRowCount,
						 boolean isVirtualResultSet) throws SQLException	{
		/*
		** Store away the provided information.
		*/
		
		this.parentStatement	= parentStatement;
		// Used for locale-specific errors from this resultset.
		this.persona			= persona;
		// Shared with the metadata object, which gets a back link below.
		this.rsMetaData			= rsMetaData;
		// Forward-only versus scrollable changes how processRowData stores rows.
		this.resultSetType		= resultSetType;
		// Checked by every update method.
		this.resultSetConcurrency  = resultSetConcurrency;
		// Virtual resultsets serve rows from pendingRows and never fetch from the server.
		this.isVirtualResultSet	= isVirtualResultSet;
		
		// Back link so the metadata can reach this resultset.
		this.rsMetaData.parentResultSet = this;
		
		/*
		** If this is a real resultset, store away the fetch size
		*/
		
		if (!this.isVirtualResultSet) {
			// A real resultset inherits the statement's fetch settings at open time; later
			// statement changes do not affect it.
			this.fetchSize = this.parentStatement.fetchSize;
			// Protocol value 1 means forward, 2 reverse.
			this.fetchDirection = this.parentStatement.fetchDirection;
			// Used by setFetchSize as the upper limit for fetch sizes.
			this.maxRowCount = this.parentStatement.maxRowCount;
		}
		
		/*
		** If it is a virtual resultset, set the fetch size to the 
		** minimum value of 1 and the DRCP fetch direction to forward.
		*/
		
		else {
			// A virtual resultset never fetches, so these are fixed at the minimum.
			this.fetchSize = 1;
			// Protocol value 1 is forward, as getFetchDirection reports.
			this.fetchDirection = DRCP_FETCH_FORWARD;		
			// Kept at 1 for virtual resultsets.
			this.maxRowCount = 1;
		}

		/*
		** Initialize for row data
		*/
		
		this.currentRowNumber = 0;
		// No current row until next() or a scroll succeeds; getters throw until then.
		this.currentRow = null;
		// Allocated on the first recorded column update only.
		this.updated = null;
		// Forward-only rows are queued here in arrival order and consumed by next().
		this.pendingRows = new Vector();
		// Set once the server sends end of data; no further fetches follow.
		this.endOfDataEncountered = false;
		// Set when the server has ended the cursor, letting close() skip its request.
		this.isRemotelyClosed = false;
		// Set by close(); checkAvailability throws once it is true.
		this.isClosed = false;
		
		/*
		** Set flags used for handling the 'wasNull()' method
		*/
		
		this.columnRead = false;
		// Only meaningful once columnRead is true.
		this.columnWasNull = false;
		
		/*
		** Store away the number of rows available. This is negative for
		** forward only resultsets.
		*/
		
		this.availRowCount = availRowCount;
	}
	
	/*
	 * Internal Utility Methods
	 */

	/**
	 * This method is invoked to process the row data returned from the
	 * server. It extracts the warnings and throws any error. All of the
	 * non-stream column data itself is provided when this method is invoked.
	 * Any parameter data is extracted if present and the appropriate output
	 * parameters are set in the statement. If no rows are returned, an
	 * exception is thrown unless the resultset is forward only in which case
	 * an end of response (end of data) is assumed.
	 * 
	 * This method is invoked while holding the statement's lock.
	 * 
	 * @param request The request containing the row data
	 * @param diagnosticsToRow Assign diagnostics to the appropriate row?
	 * @exception SQLException If the server indicates an error,
	 *	a communication error was detected, or the data didn't match.
	 */
	
	protected void processRowData (DRCPRequest request, boolean diagnosticsToRow) throws SQLException {
		// Counts both row batches and end-of-data markers; the check after the loop throws only if
		// neither kind was seen in the whole response.
		int rowCount;
		// Local row under construction, deliberately shadowing the field so forward-only rows are
		// queued without moving the cursor; only scrollable resultsets copy it into
		// this.currentRow.
		DRCPRowInfo currentRow = null;
		
		/*
		** If the request was null, then the open of the resultset wasn't
		** even attempted on the server. If this is a forward only
		** resultset, assume an end of data and return the empty resultset
		** in this case.
		*/
		
		if (request == null)
		{
			// A forward-only resultset with no request is treated as already exhausted on the
			// server, so next() returns false without a fetch and close() can skip the remote
			// close when the connection allows it.
			if (this.resultSetType == ResultSet.TYPE_FORWARD_ONLY) {
				this.isRemotelyClosed = true;
				this.endOfDataEncountered = true;
			}
			else
				SQLErrors.throwSQLException("resultset.invalidRowData",
											"HY500");
			
			// Nothing more to read when no request exists, whichever branch was taken above.
			return;
		}
		
		/*
		** Read and process each batch in this response
		*/
		
		rowCount = 0;
		// The loop runs until the whole response is consumed, so one fetch can yield many rows
		// followed by an end-of-data marker.
		while (!request.endOfResponse())	{
			/*
			** Check for any diagnostics and fluff pointers
			*/
			
			if (currentRow != null && diagnosticsToRow) {
				// Diagnostics that arrive after a row belong to that row when diagnosticsToRow is
				// set, so an error is held on the row and raised only when next() reaches it, not
				// while earlier rows are still unread.
				try {
					SQLErrors.processDiagnostics(request, currentRow);
				}
				catch (SQLException diagException) {
					// Only the last row built so far receives the exception; rows already queued
					// keep their own state.
					currentRow.rowException = diagException;
				}
			}
			else
				SQLErrors.processDiagnostics(request, this);
			
			/*
			** Check to see if the server passed us any parameter data
			*/
			
			parentStatement.checkProcessOutputParameters(request);
			
			/*
			** See if we are at the end of the response
			*/
			
			if (request.endOfResponse())
				break;
			
			/*
			** Get the request type, which should either be row data or an
			** end of result (data) condition.
			*/
			
			byte v;
			
			v = request.readByte();
			// A row batch carries its own column count, which must equal the metadata count or the
			// column reads below would go out of step with the stream.
			if (v == DRCP_RESPONSE_RESULT_SET_ROWDATA) {
				/*
				** Make sure the number of columns agrees
				*/
				
				if (request.readInt() != rsMetaData.columnData.length)
					SQLErrors.throwSQLException("resultset.mismatchedRowData",
												"HY500");
				
				/*
				** Instantiate and read an array of row data from the request.
				** If a row element data is indicated as present, extract it.
				*/
				
				rowCount++;
				// One slot per metadata column, so rowData indexes are zero-based column indexes.
				currentRow = new DRCPRowInfo(rsMetaData.columnData.length);
				
				// Each column starts with a presence byte; zero means SQL NULL and is followed by
				// a type byte that must still be consumed to keep the stream aligned.
				for (int i=0; i<currentRow.rowData.length; i++) {
					if (request.readByte() == DRCP_SQL_TYPE_NULL) {
						/*
						** Read the datatype byte to be returned
						*/
						
						request.readByte();
						// A null slot is what every getter treats as SQL NULL and reports through
						// wasNull().
						currentRow.rowData[i] = null;
					}
					else
						currentRow.rowData[i] = rsMetaData.columnData[i].type.readData(request);
				}
				
				/*
				** If it is a forward only resultset, just remember
				** the read row.
				*/
				
				if (resultSetType == ResultSet.TYPE_FORWARD_ONLY)
					pendingRows.addElement(currentRow);
				
				/*
				** Else, set the current rowdata
				*/
				
				else
					this.currentRow = currentRow;
			}
			
			/*
			** If the request byte is the end-data marker, then this is the end of data
			** indicator for a forward only resultset. Expecting this type
			** of call on a scrollable resultset generates an exception.
			*/
			
			else if (v == DRCP_RESPONSE_RESULT_SET_ENDDATA) {
				// End of data is counted as a received item so an empty forward-only result does
				// not trip the missing-row check below.
				if (resultSetType == ResultSet.TYPE_FORWARD_ONLY) {
					rowCount++;
					// Marks the server side as finished; next() stops fetching and close() may
					// skip the remote close request.
					isRemotelyClosed = true;
					endOfDataEncountered = true;
				}
				else
					SQLErrors.throwSQLException("resultset.invalidRowData",
												"HY500");
				
				// Later diagnostics after the end marker go to the resultset, not to the last row.
				currentRow = null;
			}
			
			/*
			** Unknown response request type
			*/
			
			else 
				SQLErrors.throwSQLException("resultset.invalidRowData",
											"HY500");
		}
		
		/*
		** Some rows should have been sent. If none were seen, this is a
		** problem. 
		*/
		
		if (rowCount == 0)
			SQLErrors.throwSQLException("resultset.missingRowData",
										"HY500");
	}
	
	/**
	 * This method ensures that the current row index for a scrolling
	 * resultset is a valid row when a get method is invoked. If it isn't
	 * an exception is generated.
	 * 
	 * @exception SQLException if the current row is invalid.
	 */
	
	protected void checkCurrentRow () throws SQLException {
		// A null current row means the cursor is before the first row, after the last row, or
		// nothing has been fetched yet.
		if (currentRow == null)
			SQLErrors.throwSQLException("resultset.noRowData",
										"HY010");
	}
	
	/*
	 * Public Methods
	 */

	/**
	 * Moves the cursor to the given row number in this ResultSet object.
	 * 
	 * If the row number is positive, the cursor moves to the given row number 
	 * with respect to the beginning of the result set. The first row is row 1, 
	 * the second is row 2, and so on.
     * If the given row number is negative, the cursor moves to an absolute row 
     * position with respect to the end of the result set. For example, calling 
     * absolute(-1) positions the cursor on the last row; calling absolute(-2) 
     * moves the cursor to the next-to-last row, and so on.
     * An attempt to position the cursor beyond the first/last row in the result 
     * set leaves the cursor before the first row or after the last row.
     * 
     * Note: Calling absolute(1) is the same as calling first(). Calling 
     * absolute(-1) is the same as calling last().
 	 * 
	 * @param rowNum The row to move to, -1 is the last row and -n the first
	 * @return false if there are no rows to position on
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean absolute (int rowNum) throws SQLException {
		/*
		** If the resultset isn't scrollable, then throw an exception
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Throw an exception if the connection/statement have been closed.
		*/
		
		checkAvailability();

		/*
		** If the row number is zero and we are already before the first
		** row, return false.
		*/

		if (rowNum == 0) {
			// Zero is only a no-op when already before the first row; otherwise it falls through
			// and repositions to before the first row.
			if (currentRowNumber == 0)
				return false;
		}
		
		/*
		** If a positive row number was provided
		*/
		
		else if (rowNum > 0) {
			/*
			** If the row number is beyond the last row, ensure that we
			** are there. If we are then return false.
			*/
			
			if (rowNum > availRowCount)
			{
				// Already past the end, so no scroll is needed and false is returned.
				if (currentRowNumber > availRowCount)
					return false;
				
				// Clamp to the after-last position; for example with 10 rows, absolute(25) becomes
				// 11.
				rowNum = availRowCount+1;
			}
		}
		
		/*
		** Else, a negative row number was provided
		*/
		
		else {
			/*
			** If the row number is before the first row, ensure that we
			** are there. If we are then return false.
			*/
			
			if (rowNum < -availRowCount)
			{
				// Already before the first row; nothing to move.
				if (currentRowNumber <= 0)
					return false;

				// Clamp to the before-first position; with 10 rows, absolute(-12) becomes 0.
				rowNum = 0;
			}

			/*
			** The row number is before the last row by an amount that fits
			** in the current result set
			*/
			
			else
				rowNum = (availRowCount + rowNum) + 1;
		}
		
		/*
		** If the row number is not the current then scroll to the current
		** row
		*/

		if (rowNum != currentRowNumber)
			scrollToAndFetch(rowNum);
		
		/*
		** Ensure that we are within the resultset now
		*/

		return (currentRowNumber > 0 && currentRowNumber <= availRowCount);
	}
	

	/**
	 * Adds warnings to the warning chain of this resultset.
	 * 
	 * @param warningChain New warnings to add to the chain.
	 */
	
	public synchronized void addWarning (SQLWarning warningChain)
	{
		/*
		** Chain the warning to the last one for the resultset or set it as
		** the current set of warnings if none exist for this resultset.
		*/
		
		if (warningRoot == null) {	
			// The first chain becomes both head and tail so later chains append after its tail.
			lastWarning = warningChain;
			warningRoot = warningChain;
		}
		
		else {
			// Appends after the last remembered warning rather than walking the chain; this
			// assumes the previous caller's chain ended at lastWarning.
			lastWarning.setNextWarning(warningChain);
			lastWarning = warningChain;
		}
	}

	/**
	 * Moves the cursor to the end of this ResultSet object, just after the 
	 * last row. This method has no effect if the result set contains no rows.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void afterLast () throws SQLException {
		/*
		** Throw an exception if it is forward only
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Throw an exception if the cursor is closed or holdable cursors 
		** have been disabled and a commit() has been called.
		*/
		
		checkAvailability();

		/*
		** If the resultset has no rows, ignore this request
		*/
		
		if (availRowCount == 0)
			return;

		/*
		** If already after the last row, then return already
		*/

		if (currentRowNumber > availRowCount)
			return;
		
		/*
		** Else scroll past the last row
		*/

		scrollToAndFetch(availRowCount+1);

		// Scrolling to availRowCount+1 only clears the current row; no server request is sent for
		// that position.
		return;

	}

	/**
	 * Moves to before the first row of this ResultSet object. Ignored
	 * if the result set contains no rows. The first row is row 1.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void beforeFirst () throws SQLException	{
		/*
		** Throw an exception if it is forward only
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Throw an exception if the cursor is closed or holdable cursors 
		** have been disabled and a commit() has been called.
		*/
		
		checkAvailability();

		/*
		** If the resultset has no rows, ignore this request
		*/
		
		if (availRowCount == 0)
			return;
		
		/*
		** If already before the first row, then return already
		*/

		if (currentRowNumber <= 0)
			return;
		
		/*
		** Use the scroll method.
		*/
		
		scrollToAndFetch(0);

		// Row zero is handled locally by scrollToAndFetch without contacting the server.
		return;
	}

	/**
	 * Cancels the updates made to a row. Updatable resultsets are not
	 * supported, so this always throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs, or if called
	 *                         when on the insert row 
	 */
	
	public void cancelRowUpdates () throws SQLException	{
		// A read-only resultset reports not-updatable; an updatable one still fails because row
		// updates are unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Checks to see if the resultset, statement or connection are closed
	 * and throws an exception if so.
	 * 
	 * @exception SQLException if the resultset is closed or the connection
	 *                         is closed and holdable cursors are not enabled.
	 */
	
	public void checkAvailability() throws SQLException	{
		/*
		** If this was already closed, then throw a required open exception
		*/
		
		if (isClosed)
			persona.throwSQLException("resultset.closed");
		
		/*
		** Forward this request up to its parent statement.
		*/
		
		if (parentStatement != null)
			parentStatement.checkAvailability(true);
		
	}


	/**
	 * Clears all warnings reported for the ResultSet object. This method 
	 * should be called before reading new warnings.
	 */
	
	public void clearWarnings () throws SQLException {
		/*
		** Check to see if the resultset is still usuable
		*/

		checkAvailability();
		
		/*
		** Clear the resultsets view of the warning chain.
		*/

		lastWarning = warningRoot = null;
	}

	/**
	 * Releases this ResultSet object's database and JDBC resources 
	 * immediately instead of waiting for this to happen when it is 
	 * automatically closed.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void close() throws SQLException {
		/*
		** If the statement isn't set then we already closed the resultset
		*/
		
		if (parentStatement == null)
		{
			// With no parent statement the resultset is detached, so there is no server cursor to
			// close and only the flag is set.
			isClosed = true;
			return;
		}
		
		/*
		** Update the closed flag if the parent statement had been closed
		** for us automatically.
		*/

		if (parentStatement.isClosed())
			isClosed = true;

		/*
		** If this is a virtual resultset, remove it from the statement
		*/

		if (isVirtualResultSet)
			parentStatement.closeResultSet(this);
		
		/*
		** If the close was already done, just return
		*/
		
		if (isClosed)
			return;
		
		/*
		** Clear the warning list before we do anything else
		*/
		
		clearWarnings();

		/*
		** Synchronize on the DRCP request instance
		*/
		
		synchronized (parentStatement.request)
		{
			/*
			** Check that the cursor is still open and that the parent
			** connection is still open.
			*/

			if (isClosed)
				return;
			
			// Checked again under the request lock because the statement or connection may have
			// closed while waiting for the lock.
			checkAvailability();

			/*
			** If the resultset was remotely closed and the connection
			** optimizes resultset closes, there is no need to notify the
			** server. Otherwise send the close request.
			*/
			
			if (isRemotelyClosed &&
				parentStatement.parentConnection.optimizeRSClose)
			{
				// Skips the round trip when the server already ended the cursor and the connection
				// allows it, but still unregisters from the statement.
				parentStatement.closeResultSet(this);

				// Set so a second close() returns early above.
				isClosed = true;
				
				// Returns without sending a close request.
				return;
			}
			
			// The finally block unregisters and marks closed even when sending or diagnostics
			// processing throws, so a failed close is never retried.
			try {
				/*
				** Format and send a close request to the server
				*/
				
				parentStatement.request.initRequest(DRCP_REQUEST_RESULT_SET_CLOSE, 16, true);
				// The close request identifies the cursor by the statement handle, so it applies
				// to this statement's open cursor.
				parentStatement.request.write(parentStatement.statementHandle);
				// The request must be finished before it is sent; the response is read in the same
				// call.
				parentStatement.request.finishRequest();
				// The return code is read before diagnostics because it precedes them in the
				// response.
				parentStatement.request.sendRequestReadResponse(false);
				
				/*
				** We need to process any diagnostics associated with the
				** close.
				*/
				
				byte v = parentStatement.request.readByte();
				
				// Diagnostics are consumed even on failure so warnings attach to this resultset
				// before the error is raised.
				SQLErrors.processDiagnostics(parentStatement.request, this);
				
				// Any non-zero code is a close failure, regardless of its value.
				if (v != 0)
					SQLErrors.throwSQLException("resultset.closeError",
												"HY501");
			}
			
			finally {
				/*
				** Close for the parent statement and mark this resultset as
				** closed.
				*/
				
				parentStatement.closeResultSet(this);

				// Marked closed last so that the statement still sees this resultset during
				// closeResultSet.
				isClosed = true;
			}
		}
	}

	/**
	 * Deletes the current row from the current resultset and the underlying 
	 * database. Updatable resultsets are not supported, so this always
	 * throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs or the result 
	 *                         set cursor is on the insert row.
	 */
	
	public void deleteRow () throws SQLException {
		// Read-only resultsets report not-updatable; updatable ones still fail because row
		// deletion is unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Returns the column index that corresponds to the given column name. The
	 * name is compared case-insensitively. If not found, an exception is
	 * generated.
	 * 
     * @param name the name of the column
     * @return           the column index of the given column name
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int findColumn (String name) throws SQLException {
		/*
		** Make sure that the resultset is usuable.
		*/
		
		checkAvailability();
		
		/*
		** Search for the column, ignoring case
		*/
		
		for (int i=0; i<rsMetaData.columnData.length; i++)
			if (rsMetaData.columnData[i].name.equalsIgnoreCase(name))
				return i+1;
		
		// The first matching column wins, so duplicate names resolve to the lowest index.
		persona.throwFmtSQLException("resultset.unknownColumn", 
									 new Object[] { name });
		
		// Reached only if the call above returns without throwing; callers subtracting 1 would
		// then get -1.
		return 0;
	}

	/**
	 * Moves the cursor to the first row in this ResultSet object. 
	 * 
     * @return true if the cursor is on a valid row; false if there are no rows
	 *              in the result set 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean first () throws SQLException	{
		/*
		** Throw an exception if it is forward only
		*/
		
		checkAvailability();
		
		// Availability is checked before the scrollability test as well as after it.
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Throw an exception if the cursor is closed or holdable cursors 
		** have been disabled and a commit() has been called.
		*/
		
		checkAvailability();

		/*
		** If the resultset has no rows, ignore this request
		*/
		
		if (availRowCount == 0)
			return false;
		
		/*
		** If already on the first row, then return already
		*/

		if (currentRowNumber == 1)
			return true;
		
		/*
		** Use the scroll method.
		*/
		
		scrollToAndFetch(1);

		// A non-empty resultset always has a first row, so the scroll result is not rechecked.
		return true;
	}

    /**
     * Retrieves the value of the designated JDBC ARRAY column as an Array 
     * object in the Java programming language. ARRAY values are not
     * supported, so this always throws an exception.
     * 
     * @param   i   the first column is 1, the second is 2, ...
     * @return      a Array object in the Java programming language that 
     *              represents the SQL ARRAY value
     * @exception   SQLException If a database access error occurs.
     */
    
    public Array getArray (int i) throws SQLException {
        // The index is validated first so a bad index reports an index error rather than the
        // unsupported-type error.
        rsMetaData.checkColumnIndex(i);
        
        // ARRAY is never supported, whatever the column's actual type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }

    /**
     * Retrieves the value of a JDBC ARRAY column as an Array object in the 
     * Java programming language. ARRAY values are not supported, so this
     * always throws an exception.
     * 
     * @param   colName   the name of the column that contains the 
     *                    ARRAY value 
     * @return                  a ARRAY object that maps an SQL ARRAY value to 
     *                          a Java programming language Array object
     * @exception SQLException	If a database access error occurs
     */
    
    public Array getArray (String colName) throws SQLException {
        // The lookup still throws for an unknown name before the unsupported-type error.
        int i = findColumn(colName) - 1;
        
        // ARRAY is never supported, whatever the column's actual type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }
	

	/**
	 * Returns the contents of a an ASCII stream as an InputStream.
	 * 
     * @param columnIndex The column index number, 1 is the first
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs, in this case 
	 *                         the stream is not unicode.
	 */
	
	public java.io.InputStream getAsciiStream (int columnIndex) throws SQLException {
		// Every column getter follows the same order: validate index, require a current row, read
		// the slot, set the wasNull flags, then convert by column type.
		Object	contentObject;
		
		// Index is one-based; 0 or a value above the column count is rejected here before rowData
		// is touched.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after any successful read, null or not.
		columnRead = true;
		
		// SQL NULL short-circuits before the type converter, which is never called with null.
		if (contentObject == null)
		{
			// Stays true until the next column read, which is what wasNull() reports.
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Must be reset on every non-null read or wasNull() would report a stale null.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex-1].type.getAsciiStream(this, contentObject);
	}

	/**
	 * Returns the contents of a an ASCII stream as an InputStream.
	 * 
     * @param columnName The name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs, in this case 
	 *                         the stream is not unicode.
	 */
	
	public java.io.InputStream getAsciiStream (String columnName) throws SQLException {
		// findColumn returns a one-based index; subtracting 1 gives the rowData slot, so column
		// "B" at position 2 reads rowData[1].
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check; an unknown name throws inside findColumn.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() works after a null read.
		columnRead = true;
		
		// SQL NULL short-circuits before the converter.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex].type.getAsciiStream(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal.
	 * 
     * @param columnIndex The column index number, 1 is the first
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */

	public java.math.BigDecimal getBigDecimal (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before it is used as rowData[columnIndex-1].
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without calling the converter.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// A scale of -1 asks the converter to keep the value's own scale.
		return rsMetaData.columnData[columnIndex-1].type.getBigDecimal(this,
																	   contentObject,
																	   -1);
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal.
	 * 
     * @param columnName The name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */

	public java.math.BigDecimal getBigDecimal (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without calling the converter.
		if (contentObject == null) {
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// A scale of -1 asks the converter to keep the value's own scale.
		return rsMetaData.columnData[columnIndex].type.getBigDecimal(this, contentObject, -1);
	}
	
	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2, ...
	 * @param scale the number of digits after the decimal
     * @return null if the column value is SQL NULL
	 * @exception SQLException if a database access error occurs
	 */

	public java.math.BigDecimal getBigDecimal (int columnIndex, int scale) throws SQLException
	{
		// Same sequence as the unscaled variant; only the scale passed on differs.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null whatever scale was requested.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// The caller's scale is passed on unchanged to the type converter.
		return rsMetaData.columnData[columnIndex-1].type.getBigDecimal(this,
																	   contentObject, 
																	   scale);                   
	}

	/**
	 * Gets the value of a column in the current row as a java.math.BigDecimal.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
	 * @param scale the number of digits after the decimal
     * @return null if the column value is SQL NULL
	 * @exception SQLException if a database access error occurs
	 */

	public java.math.BigDecimal getBigDecimal (String columnName, int scale) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null whatever scale was requested.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// The caller's scale is passed on unchanged to the type converter.
		return rsMetaData.columnData[columnIndex].type.getBigDecimal(this, contentObject, scale);                   
	}
	
	/**
	 * Returns the contents of a an binary stream as an InputStream.
	 * 
     * @param columnIndex the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.io.InputStream getBinaryStream (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a stream.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex-1].type.getBinaryStream(this, contentObject);
	}

	/**
	 * Returns the contents of a an binary stream as an InputStream.
	 * 
     * @param columnName the SQL name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.io.InputStream getBinaryStream (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a stream.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex].type.getBinaryStream(this, contentObject);
	}
	
	/**
	 * Gets the value of a column in the current row as a Java Blob object.
	 * 
	 * @param columnIndex  the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Blob getBlob (int columnIndex) throws SQLException {
		// Unlike most getters, the conversion here is decided by the stored Java type, not by the
		// column type.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// Raw bytes are wrapped in a new Blob; an existing Blob is returned as is; anything else
		// is rejected as not convertible.
		if (contentObject instanceof byte[])
			return new Blob((byte[])contentObject);
		else if (contentObject instanceof java.sql.Blob)
			return (java.sql.Blob)contentObject;
		else
			SQLErrors.throwSQLException("resultset.notConvertable");
		// Reached only if the call above returns without throwing.
		return null;
	}

	/**
	 * Gets the value of a column in the current row as a Java Blob object.
	 * 
	 * @param columnName the SQL name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Blob getBlob (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// Raw bytes are wrapped; an existing Blob passes through; other types are rejected.
		if (contentObject instanceof byte[])
			return new Blob((byte[])contentObject);
		else if (contentObject instanceof java.sql.Blob)
			return (java.sql.Blob)contentObject;
		else
			SQLErrors.throwSQLException("resultset.notConvertable");
		// Reached only if the call above returns without throwing.
		return null;
	}
	
	/**
	 * Gets the value of a column in the current row as a java boolean value. If
	 * the column's value is SQL NULL, the value returned is false.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
     * @return                   false if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean getBoolean (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// A primitive result cannot be null, so SQL NULL becomes false and only wasNull() can tell
		// it apart.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// False is returned for SQL NULL.
			return false;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getBoolean(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java boolean value. If
	 * the column's value is SQL NULL, the value returned is false.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return                   false if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean getBoolean (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes false; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// False is returned for SQL NULL.
			return false;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getBoolean(this, contentObject);
	}
	
	/**
	 * Gets the value of a column in the current row as a java byte value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public byte getByte (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0 for a primitive result; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getByte(this, contentObject);}

	/**
	 * Gets the value of a column in the current row as a java byte value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public byte getByte (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getByte(this, contentObject);}

	/**
	 * Gets the value of a column in the current row as a byte array. The
	 * bytes represent the raw values returned by the driver.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */

	public byte[] getBytes (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null, not an empty array.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getBytes(this,
																  contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a byte array. The
	 * bytes represent the raw values returned by the driver.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */

	public byte[] getBytes (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null, not an empty array.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getBytes(this,
																contentObject);
	}
	
	/**
	 * Gets the value of a column in the current row as a java.io.Reader.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */

	public java.io.Reader getCharacterStream (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a reader.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getCharacterStream(this, contentObject);
	}
	
	/**
	 * Gets the value of a column in the current row as a java.io.Reader.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.io.Reader getCharacterStream (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a reader.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getCharacterStream(this, contentObject);
	}
	
    /**
     * Retrieves the value of the designated JDBC CLOB column as a 
     * Clob object in the Java programming language. 
     * 
     * If the value is SQL NULL, the value returned is null. 
     * 
     * @param   i   the first column is 1, the second is 2, ...
     * @return      a Clob object in the Java programming language that 
     *              represents the SQL CLOB value
     * @exception   SQLException If a database access error occurs.
     */
    
    public java.sql.Clob getClob (int i) throws SQLException {
        // Like getBlob, the result depends on the stored Java type, not the column type.
        Object	contentObject;

		// One-based index validated before use.
		rsMetaData.checkColumnIndex(i);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[i-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// A String is copied into a new Clob; an existing Clob passes through; other types are
		// rejected.
		if (contentObject instanceof String)
			return new Clob(((String)contentObject).toCharArray());
		else if (contentObject instanceof java.sql.Clob)
			return (java.sql.Clob)contentObject;
		else
			SQLErrors.throwSQLException("resultset.notConvertable");
		// Reached only if the call above returns without throwing.
		return null;
	}
	
    /**
     * Retrieves the value of a JDBC CLOB column as a Clob object in the 
     * Java programming language. 
     * 
     * If the value is SQL NULL, the value returned is null. 
     * 
     * @param   colName   the name of the column that contains the 
     *                    CLOB value 
     * @return                  a CLOB object that maps an SQL CLOB value to 
     *                          a Java programming language Clob object
     * @exception SQLException	If a database access error occurs
     */
    
    public java.sql.Clob getClob (String colName) throws SQLException {
        // Converts the one-based index from findColumn to a zero-based slot.
        int i = findColumn(colName) - 1;
        // Name lookup replaces the range check.
        Object	contentObject;

		// Throws when the cursor is not on a row.
		checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[i];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// A String is copied into a new Clob; an existing Clob passes through; other types are
		// rejected.
		if (contentObject instanceof String)
			return new Clob(((String)contentObject).toCharArray());
		else if (contentObject instanceof java.sql.Clob)
			return (java.sql.Clob)contentObject;
		else
			SQLErrors.throwSQLException("resultset.notConvertable");
		// Reached only if the call above returns without throwing.
		return null;
	}
	

	/**
	 * Returns the concurrency mode for this ResultSet object. The concurrency
	 * used is determined by the Statement object that created the result set.
	 * 
	 * @return the concurrency mode
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getConcurrency () throws SQLException {

		/*
		** Note: We do NOT check the availability of the statement here
		** because the value was set at open time and is available for use
		** even on closed resultsets.
		*/
		
		return resultSetConcurrency;
	}
 

	/**
	 * Gets the cursor name for this result set from the server. This 
	 * can then be used as the cursor name in the positioned update of statement
	 * 
	 * @return an empty string if this resultset has no server cursor.
 	 * @exception SQLException If a database access error occurs.
	 */
	
	public String getCursorName () throws SQLException
	{
		// Stays empty for virtual or detached resultsets, which have no server cursor to ask
		// about.
		String	cursorName;
		
		/*
		** Clear any warnings and set the return cursor value to an empty
		** string	
		*/

		clearWarnings();

		/*
		** If this resultset is real and still in use then we can make a
		** cursor name request. Otherwise there is no need.
		*/

		cursorName = "";
		
		// A virtual resultset or one detached by preloading never contacts the server here.
		if (!isVirtualResultSet && parentStatement != null) {
			// All traffic on the statement's request object is serialized through this lock.
			synchronized (parentStatement.request) {
				/*
				** Check to see if the resultset's parent connection can be
				** used any more.
				*/

				
				checkAvailability();

				// The request layout is statement handle then option 35; the reply must echo
				// option 35 for the name to be accepted.
				try
				{
					/*
					** Format and send a get option request to obtain the cursor name.
					*/
					
					parentStatement.request.initRequest(DRCP_REQUEST_GET_STATEMENT_OPTION, 16, true);
					// Identifies the statement whose cursor name is requested.
					parentStatement.request.write(parentStatement.statementHandle);
					// The option code asked for; it must come back unchanged in the reply.
					parentStatement.request.write(DRCP_OPTION_CURSOR_NAME);
					// The request must be finished before it is sent.
					parentStatement.request.finishRequest();
					// The response is read in the same call.
					parentStatement.request.sendRequestReadResponse(false);

					/*
					** First we need to check the return code
					*/

					byte responseCode = parentStatement.request.readByte();

					/*
					** If the request code was a '0' (success) then parse the
					** cursor name. If the code isn't a zero, then we need to
					** continue processing the diagnostics that follow.
					*/

					if (responseCode == 0)
					{
						/*
						** Extract the data from the response
						*/

						int responseType = parentStatement.request.readByte();

						// The reply must carry the statement-option marker; any other marker means
						// the reply is not in the expected shape.
						if (responseType != DRCP_RESPONSE_STATEMENT_OPTION)
							SQLErrors.throwSQLException("statement.invalidResponse",
														"HY500");

						// The echoed option code; only 35 is accepted.
						int optionCode = parentStatement.request.readInt();
					
						// Any other option code in the reply is treated as an invalid response.
						if (optionCode == DRCP_OPTION_CURSOR_NAME)
							cursorName = parentStatement.request.readString();
						else
							SQLErrors.throwSQLException("statement.invalidResponse",
														"HY500");
					}

					/*
					** Now we need to process any diagnostics flagged in the
					** response. If the response code isn't zero, this
					** will throw an exception.
					*/

					SQLErrors.processDiagnostics(parentStatement.request, this);

					/*
					** Finally, if there was an error indicated in the
					** response we need to perform the only check we can do
					** at this point, which is to throw a generic SQL Exception
					*/

					if (responseCode != 0)
						SQLErrors.throwSQLException("statement.getOptionError",
													"HY501");
				}

				/*
				** SQL exceptions are passed along unchanged.
				*/

				catch (SQLException e)
				{
					// Rethrown unchanged so callers see the original SQLState.
					throw e;
				}
			}
		}

		/*
		** Return the cursor name
		*/

		return cursorName;
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Date object in the Java programming
     * language.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
     * @return the column value; if the value is SQL NULL, the value returned
	 *         is null
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Date getDate (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Without a caller calendar, a default-zone calendar from Calendar.getInstance is used, so
		// the result follows the JVM's default time zone.
		java.util.Calendar cal = java.util.Calendar.getInstance();

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getDate(this, contentObject, cal);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Date object in the Java programming
     * language.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return the column value; if the value is SQL NULL, the value returned
	 *         is null
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Date getDate (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// A default-zone calendar is used because the caller gave none.
		java.util.Calendar cal = java.util.Calendar.getInstance();

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getDate(this, contentObject, cal);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Date object in the Java programming
     * language.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
	 * @param calendar
	 * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Date getDate (int columnIndex, java.util.Calendar calendar) throws SQLException
	{
		// Same read sequence; the caller's calendar is passed to the converter as given.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex-1].type.getDate(this, contentObject, calendar);
	}


	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Date object in the Java programming
     * language.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
	 * @param calendar
	 * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Date getDate (String columnName, java.util.Calendar calendar) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex].type.getDate(this, contentObject, calendar);
	}

	/**
	 * Gets the value of a column in the current row as a java double value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public double getDouble (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0 for a primitive result; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getDouble(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java double value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnName
	 *                   the SQL name of the column	 
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public double getDouble (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getDouble(this, contentObject);
	}

	/**
	 * Retrieves the direction for fetching rows from database in
	 * this ResultSet object.
	 * 
     * @return    the fetch direction for this resultset
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getFetchDirection () throws SQLException {

		/*
		** Make sure the connection is OK.
		*/

		checkAvailability();

		/*
		** A DRCP fetch direction of 1 is forward.
		*/

		if (fetchDirection == DRCP_FETCH_FORWARD)
			return java.sql.ResultSet.FETCH_FORWARD;

		/*
		** Otherwise return reverse for all other values.
		*/

		return java.sql.ResultSet.FETCH_REVERSE;
	}

	/**
	 * Gets the number of rows in the current fetch block.
	 * 
	 * @return the fetch size for this resultset.
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getFetchSize () throws SQLException {
		/*
		** Make sure the connection is OK.
		*/

		checkAvailability();
		
		// A virtual resultset always reports 1, as set in the constructor.
		return fetchSize;
	}

	/**
	 * Gets the value of a column in the current row as a java float value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2	 
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public float getFloat (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getFloat(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java float value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnName
	 *                   the SQL name of the column	 
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public float getFloat (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getFloat(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java int value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getInt (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getInt(this, contentObject);
	}

	/**
	 *  Gets the value of a column in the current row as a java int value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnName
	 *                   the SQL name of the column 
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getInt (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getInt(this, contentObject);
	}
	
	/**
	 * Gets the value of a column in the current row as a java long value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnIndex
	 *                   the first column is 1, the second is 2
     * @return 0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public long getLong (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getLong(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java long value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
	 * @param columnName
	 *                   the SQL name of the column	 
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public long getLong (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getLong(this, contentObject);
	}

	/**
	 * Gets the meta data for this ResultSet.
	 * 
	 * @return always a valid ResultSetMetaData instance
	 * @exception SQLException If a database access error occurs.
	 */	
	public java.sql.ResultSetMetaData getMetaData () throws SQLException {

		/*
		** Make sure that the resultset is still open
		*/

		checkAvailability();

		/*
		** Return the meta data
		*/

		return rsMetaData;
	}

	/**
	 * Gets the value of a column in the current row as an Object
     * in the Java programming language.
	 * 
     * @param columnIndex	   the first column is 1, the second is 2
     * @return Object in the Java programming language. If the value
     * 	 is SQL NULL, the result is null.
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Object getObject (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// The Java class returned is chosen by the column type's converter.
		return rsMetaData.columnData[columnIndex-1].type.getObject(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as an Object
     * in the Java programming language.
	 * 
     * @param columnName	   the SQL name of the column
     * @return Object in the Java programming language. If the value
     * 	 is SQL NULL, the result is null.
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Object getObject (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// The Java class returned is chosen by the column type's converter.
		return rsMetaData.columnData[columnIndex].type.getObject(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as an Object
     * in the Java programming language. The type map is ignored.
	 * 
     * @param columnIndex	   the first column is 1, the second is 2
     * @param map the mapping fron SQL type names to Java class names
     * @return Object in the Java programming language. If the value
     * 	 is SQL NULL, the result is null.
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Object getObject (int columnIndex, java.util.Map map) throws SQLException {
		// The map argument is never read; results match getObject(int).
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** For now, we always get objects in driver mapped formats.
		*/

		return rsMetaData.columnData[columnIndex-1].type.getObject(this, contentObject);
	}


	/**
	 * Gets the value of a column in the current row as an Object
     * in the Java programming language. The type map is ignored.
	 * 
     * @param columnName	   the SQL name of the column
     * @param map the mapping fron SQL type names to Java class names
     * @return Object in the Java programming language. If the value
     * 	 is SQL NULL, the result is null.
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Object getObject (String columnName, java.util.Map map) throws SQLException {
		// The map argument is never read; results match getObject(String).
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** For now, we always get objects in driver mapped formats.
		*/

		return rsMetaData.columnData[columnIndex].type.getObject(this, contentObject);
	}


    /**
     * Retrieves the value of the designated JDBC REF column as a Ref 
     * object in the Java programming language. REF values are not
     * supported, so this always throws an exception.
     * 
     * @param   i   the first column is 1, the second is 2, ...
     * @return      a Ref object that represent a Ref value
     * @exception   SQLException If a database access error occurs.
     */
    
    public Ref getRef (int i) throws SQLException {
        // The index is validated first so a bad index reports an index error.
        rsMetaData.checkColumnIndex(i);
        
        // REF is never supported, whatever the column's type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }

    /**
     * Retrieves the value of a JDBC REF column as a Ref object in the Java
     * programming language. REF values are not supported, so this always
     * throws an exception.
     * 
     * @param   colName   the name of the column that contains the 
     *                    Ref value 
     * @return                  a Ref object that represents an SQL REF value
     * @exception SQLException	If a database access error occurs
     */
    
    public Ref getRef (String colName) throws SQLException {
        // The lookup still throws for an unknown name before the unsupported-type error.
        int i = findColumn(colName) - 1;
        // REF is never supported, whatever the column's type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }

	/**
	 * Gets the row number for the current row in this ResultSet. On a
	 * scrollable resultset, 0 is returned when the cursor is not on a row.
	 * 
     * @return the current row number; 0 if there is no current row
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getRow () throws SQLException
	{
		/*
		** If we are a forward only resultset then return the count of
		** rows read so far.
		*/
		
		if (availRowCount < 0)
			return currentRowNumber;
		
		else if (currentRowNumber <= 0 || currentRowNumber > availRowCount)
			return 0;
		else
			return currentRowNumber;
	}

	/**
	 * Gets the value of a column in the current row as a java short value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
     * @param columnIndex	   the first column is 1, the second is 2
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public short getShort (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getShort(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java short value. If
	 * the column's value is SQL NULL, the value returned is 0.
	 * 
     * @param columnName	   the SQL name of the column	 
     * @return                   0 if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public short getShort (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL becomes 0; only wasNull() distinguishes it.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Zero is returned for SQL NULL.
			return 0;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getShort(this, contentObject);
	}

	/**
	 * Returns the statement that produced this ResultSet object.  If the
	 * result set was generated some other way, such as by a DatabaseMetaData
     * method, this method returns a null value.
	 * 
     * @return the Statment that produced this result set
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Statement getStatement () throws SQLException {
		/*
		** Return the statement instance we were created for.
		*/

		return parentStatement;
	}

	/**
	 * Gets the value of a column in the current row as a java.lang.String
	 * object.
	 * 
     * @param columnIndex	   the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public String getString (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null, not an empty string.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getString(this, contentObject);
	}

	/**
	 * Gets the value of a column in the current row as a java.lang.String
	 * object.
	 * 
     * @param columnName	   the SQL name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public String getString (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null, not an empty string.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getString(this, contentObject);
	}
	
	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Time object in the Java programming
     * language.
	 * 
     * @param columnIndex the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Time getTime (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// A default-zone calendar is used because the caller gave none.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getTime(this, contentObject, cal);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Time object in the Java programming
     * language.
	 * 
     * @param columnName the SQL name of the column 
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Time getTime (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
		
		// A default-zone calendar is used because the caller gave none.
		java.util.Calendar cal = java.util.Calendar.getInstance();
		
		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getTime(this, contentObject, cal);
	}
	
	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Time object in the Java programming
     * language.
	 * 
     * @param columnIndex the first column is 1, the second is 2
     * @param calendar
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Time getTime (int columnIndex, java.util.Calendar calendar) throws SQLException
	{
		// Same read sequence; the caller's calendar is passed on as given.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex-1].type.getTime(this, contentObject, calendar);
	}
	
	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Time object in the Java programming
     * language.
	 * 
     * @param columnName the SQL name of the column 
     * @param calendar
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public Time getTime (String columnName, java.util.Calendar calendar) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex].type.getTime(this, contentObject, calendar);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Timestamp object in the Java programming
     * language.
	 * 
     * @param columnIndex the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Timestamp getTimestamp (int columnIndex) throws SQLException
	{
		// Same read sequence as the other index-based getters.
		Object	contentObject;

		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// A default-zone calendar is used because the caller gave none.
		java.util.Calendar cal = java.util.Calendar.getInstance();

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex-1].type.getTimestamp(this, contentObject, cal);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Timestamp object in the Java programming
     * language.
	 * 
     * @param columnName the SQL name of the column 
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Timestamp getTimestamp (String columnName) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// A default-zone calendar is used because the caller gave none.
		java.util.Calendar cal = java.util.Calendar.getInstance();

		// Conversion depends on the column's declared type.
		return rsMetaData.columnData[columnIndex].type.getTimestamp(this, contentObject, cal);
	}
	
	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Timestamp object in the Java programming
     * language.
	 * 
     * @param columnIndex the first column is 1, the second is 2
     * @param calendar
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Timestamp getTimestamp (int columnIndex, java.util.Calendar calendar) throws SQLException
	{
		// Same read sequence; the caller's calendar is passed on as given.
		Object	contentObject;

		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;
	
		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex-1].type.getTimestamp(this, contentObject, calendar);
	}

	/**
	 * Retrieves the value of the designated column in the current row of this
	 * ResultSet object as a java.sql.Timestamp object in the Java programming
     * language.
	 * 
     * @param columnName the SQL name of the column 
     * @param calendar
     * @return the column value; null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs.
	 */
	
	public java.sql.Timestamp getTimestamp (String columnName, java.util.Calendar calendar) throws SQLException
	{
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without using the calendar.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Null is returned for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		// The caller's calendar is passed through unchanged.
		return rsMetaData.columnData[columnIndex].type.getTimestamp(this, contentObject, calendar);
	}

	/**
	 * Returns the type of this resultset.
	 * 
	 * @return the resultset type
	 * @exception SQLException If a database access error occurs.
	 */
	
	public int getType () throws SQLException {
		/*
		** Note: We do NOT check the availability of the statement here
		** because the value was set at open time and is available for use
		** even on closed resultsets.
		*/

		return resultSetType;
	}

	/**
	 * Returns the contents of a a unicode stream as an InputStream.
	 * 
	 * @param columnIndex the first column is 1, the second is 2
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs, in this case 
	 *                         the stream is not unicode.
	 */
	
	public java.io.InputStream getUnicodeStream (int columnIndex) throws SQLException {
		// Same read sequence as the other index-based getters.
		Object	contentObject;
		
		// One-based index validated before use.
		rsMetaData.checkColumnIndex(columnIndex);
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex-1];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a stream.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex-1].type.getUnicodeStream(this, contentObject);
	}

	/**
	 * Returns the contents of a a unicode stream as an InputStream.
	 * 
	 * @param columnName the SQL name of the column
     * @return null if the column value is SQL NULL
	 * @exception SQLException If a database access error occurs, in this case 
	 *                         the stream is not unicode.
	 */

	public java.io.InputStream getUnicodeStream (String columnName) throws SQLException {
		// Converts the one-based index from findColumn to a zero-based slot.
		int columnIndex = findColumn(columnName) - 1;
		// Name lookup replaces the range check.
		Object	contentObject;
		
		/*
		** Make sure that we have a row available
		*/
		
		this.checkCurrentRow();
		
		/*
		** Extract the current column object from the row
		*/
		
		contentObject = this.currentRow.rowData[columnIndex];
		
		// Set before the null test so wasNull() is allowed after this call.
		columnRead = true;
		
		// SQL NULL returns null without building a stream.
		if (contentObject == null)
		{
			// Read later by wasNull().
			columnWasNull = true;
			// Streams return null for SQL NULL.
			return null;
		}
		
		// Clears any earlier null result.
		columnWasNull = false;

		/*
		** Extract the actual stream now
		*/
		
		return rsMetaData.columnData[columnIndex].type.getUnicodeStream(this, contentObject);
	}
	
	/**
     * Retrieves a URL object from the designated column in the current row.
     * URL values are not supported, so this always throws an exception.
     * 
     * @param columnIndex the first column is 1, the second is 2.
     * @return url the java.net URL object.
     * @exception SQLException if a database access error occurs.
     */
    
    public java.net.URL getURL (int columnIndex) throws SQLException {
        // The index is validated first so a bad index reports an index error.
        rsMetaData.checkColumnIndex(columnIndex);
        
        // URL values are never supported, whatever the column's type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }

    /**
     * Retrieves a URL object from the designated column in the current row.
     * URL values are not supported, so this always throws an exception.
     * 
     * @param colName the SQL name of the column.
     * @return url the java.net URL object.
     * @exception SQLException if a database access error occurs.
     */
    
    public java.net.URL getURL (String colName) throws SQLException {
        // The lookup still throws for an unknown name before the unsupported-type error.
        int i = findColumn(colName) - 1;
        // URL values are never supported, whatever the column's type.
        SQLErrors.throwSQLException ("statement.unsupportedARUDataType",
									 "HY010");
        // Reached only if the call above returns without throwing.
        return null;
    }

	/**
	 * Returns the chain of warnings reported for this resultset.
	 * 
     * @return the first SQLWarning or null
	 * @exception SQLException If a database access error occurs.
	 */
	
	public SQLWarning getWarnings () throws SQLException {
		// No availability check here, so warnings stay readable after close.
		return warningRoot;
	}

	/**
	 * Inserts the insert row into the database. Updatable resultsets are not
	 * supported, so this always throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void insertRow () throws SQLException {
		/*
		** Check to see if the resultset is still usuable
		*/
		
		checkAvailability();

		// Availability is checked first, so a closed resultset reports closed rather than
		// not-updatable.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Indicates if the cursor is after the last row in the resultset.
	 * 
	 * @return true if the cursor is after the last row
	 * @exception SQLException If a database access error occurs.
	 */

	public boolean isAfterLast () throws SQLException {
		/*
		** If we are a forward only resultset then we don't know if the
		** row is last or before last. Throw an exception in this case.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		// An empty resultset is never after-last; with 10 rows, row 11 is after-last.
		return (availRowCount > 0 && currentRowNumber > availRowCount);
	}

	/**
	 * Indicates if the cursor is before the first row in the resultset.
	 * 
	 * @return true if the cursor is before the first row
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean isBeforeFirst () throws SQLException	{
		/*
		** If we are a forward only resultset then we don't know if the
		** row is first or before first. Throw an exception in this case.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		// An empty resultset is never before-first, even at row 0.
		return (availRowCount > 0 && currentRowNumber < 1);
	}

	/**
	 * Indicates if the cursor is on the first row in the resultset.
	 * 
	 * @return true if the cursor is on the first row
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean isFirst () throws SQLException {
		/*
		** If we are a forward only resultset then we don't know if the
		** row is first or before first. Throw an exception in this case.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");

		// Requires at least one row, so row 1 of an empty resultset is not first.
		return (availRowCount > 0 && currentRowNumber == 1);
	}

	/**
	 * Indicates if the cursor is on the last row in the resultset.
	 * 
	 * @return true if the cursor is on the last row
	 * @exception SQLException If a database access error occurs.
	 */

	public boolean isLast () throws SQLException {
		/*
		** If we are a forward only resultset then we don't know if the
		** row is last or before last. Throw an exception in this case.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");

		// Requires at least one row, so 0 == 0 on an empty resultset does not count as last.
		return (availRowCount > 0 && currentRowNumber == availRowCount);
	}

	/**
	 * Moves the cursor to the last row in the resultset.
	 * 
	 * @return false if the resultset is empty
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean last () throws SQLException {
		/*
		** If we are a forward only resultset then we can't move backwards.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Check to see if the resultset is still usuable
		*/
		
		checkAvailability();
		
		/*
		** If the resultset is empty the return false
		*/
		
		if (availRowCount == 0)
			return false;

		/*
		** If already there, return true
		*/
		
		if (currentRowNumber == availRowCount)
			return true;

		/*
		** Use the scrollToAndFetch method to issue a request and
		** position at the last row.
		*/
		
		scrollToAndFetch(availRowCount);
		
		// A non-empty resultset always has a last row, so the scroll result is not rechecked.
		return true;
	}

	/**
	 * Moves the cursor back to the current row. Updatable resultsets are not
	 * supported, so this always throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void moveToCurrentRow () throws SQLException {
		// Read-only resultsets report not-updatable; updatable ones still fail as unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Moves to the insert row in this resultset. Updatable resultsets are not
	 * supported, so this always throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */

	public void moveToInsertRow () throws SQLException	{
		// Read-only resultsets report not-updatable; updatable ones still fail as unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}	

	/**
	 * Fetches one or more row of data into the pending row array. This must
	 * be only called on forward only resultsets.
	 * 
	 * @exception SQLException If an unexpected problem occurs.
	 */
	
	protected void fetchRowData ()  throws SQLException {
		// Caller must hold the lock on this request object; next() and preloadMetadataResultSet()
		// take it before calling.
		DRCPRequest request = parentStatement.request;
		
		/*
		** Format the request for a fetch
		*/
		
		request.initRequest(DRCP_REQUEST_RESULT_SET_FETCH_ROWS, 16, true);
		// Fetch request layout is statement handle, fetch size, then one direction byte.
		request.write(parentStatement.statementHandle);
		// The current fetch size bounds how many rows the server may send in this response.
		request.write(fetchSize);
		// Direction is sent as a single byte: 1 forward or 2 reverse, as set by setFetchDirection.
		request.write((byte)fetchDirection);
		// The request must be finished before it is sent.
		request.finishRequest();

		/*
		** Send the request to the server and read a response
		*/

		request.sendRequestReadResponse(false);

		/*
		** Check the return code from the engine
		*/

		byte responseCode = request.readByte();

		/*
		** Process any diagnostics
		*/

		SQLErrors.processDiagnostics(request, this);
		
		/*
		** If the responseCode is other than zero then the fetch failed.
		*/

		if (responseCode != 0)
			SQLErrors.throwSQLException("resultset.fetchError", "HY501");
		
		/*
		** Skip the two bytes following a query-completed marker, if present.
		*/
		
		if (!request.endOfResponse()) {
			/*
			** Read the next byte
			*/
			
			byte v = request.peekByte();
			// The marker and the byte after it are consumed so processRowData starts on a row-type
			// byte; without this, the row-data/end-data check would reject the response.
			if (v == DRCP_RESPONSE_QUERY_COMPLETED) {
				/*
				** Read the two bytes
				*/
				
				request.readByte();
				// Second byte of the skipped pair.
				request.readByte();
			}
		}
		
		// Diagnostics go to individual rows, so an error for a later row surfaces only when next()
		// reaches that row.
		processRowData(request, true);
	}
	
	/**
	 * Moves the cursor down one row from its current position. A ResultSet 
	 * cursor is initially positioned before the first row; the first call to 
	 * the method next makes the first row the current row; the second call 
	 * makes the second row the current row, and so on. 
	 * 
	 * @return false if there are no more rows
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean next() throws SQLException {
		/*
		** If there is no random access then we play catch up if there is
		** pending data. Otherwise, we request some more data if we haven't
		** encountered an end of data response.
		*/
		
		if (availRowCount < 0) {
			/*
			** Before we issue the fetch, we cleanup any old warnings
			*/
			
			clearWarnings();
			
			// Rows buffered locally are served without the request lock, since no server traffic
			// is needed.
			if (isVirtualResultSet || parentStatement == null) {
				// Guards the queue against concurrent next() calls on the same resultset.
				synchronized (pendingRows) {
					/*
					** If no rows are pending then there are no more rows
					*/
					
					if (pendingRows.size() == 0)
						return false;
					
					/*
					** Move forward one row
					*/
					
					currentRowNumber++;

					/*
					** We have rows pending, get the row that is at the
					** front of the pending row array. Obtain the current
					** row and we remove it from pending rows.
					*/
					
					currentRow = (DRCPRowInfo)pendingRows.get(0);
					// Removing from the front keeps rows in arrival order.
					pendingRows.remove(0);
					
					/*
					** If there are warnings flagged to the current row, add them
					** to our warnings now.
					*/

					if (currentRow.warningRoot != null)
						addWarning(currentRow.warningRoot);
						
					/*
					** If an exception was chained to the row, then toss it along
					*/
						
					if (currentRow.rowException != null)
						throw currentRow.rowException;
					
					// The row exception above is thrown after the cursor has moved, so the failing
					// row still counts in getRow().
					return true;
				}
			}
			
			// Lock order is the request object only; fetchRowData relies on the caller holding it.
			synchronized (parentStatement.request) {
				/*
				** First we need to check to see if the parent statement
				** has been closed (by user or server).
				*/
				
				checkAvailability();
				
				/*
				** If no rows pending, call fetchRowData again
				*/
				
				if (!endOfDataEncountered && pendingRows.size() == 0)
					fetchRowData();
				
				/*
				** If still no rows then there are no more rows
				*/
				
				if (pendingRows.size() == 0)
					return false;
				
				/*
				** Move forward one row
				*/
				
				currentRowNumber++;
			
				/*
				** We have rows pending, get the row that is at the
				** front of the pending row array. Obtain the current
				** row and we remove it from pending rows.
				*/
				
				currentRow = (DRCPRowInfo)pendingRows.get(0);
				// Removing from the front keeps rows in arrival order.
				pendingRows.remove(0);

				/*
				** If there are warnings flagged to the current row, add them
				** to our warnings now.
				*/

				if (currentRow.warningRoot != null)
					addWarning(currentRow.warningRoot);
				
				/*
				** If an exception was chained to the row, then toss it along
				*/
				
				if (currentRow.rowException != null)
					throw currentRow.rowException;
			}
			
			// Reached only after a row was taken from the queue; the empty case returned false
			// inside the lock.
			return true;
		}
		
		/*
		** For non forward only resultsets
		*/
		
		checkAvailability();

		/*
		** Return false if there are no rows available or we are beyond
		** the last row.
		*/
		
		if (availRowCount == 0 || currentRowNumber > availRowCount)
			return false;

		/*
		** Move to the next row
		*/
		
		scrollToAndFetch(currentRowNumber+1);

		// With 10 rows, next() from row 10 scrolls to 11 and returns false; from row 11 it returns
		// false before scrolling.
		return (currentRowNumber <= availRowCount);
	}

	/**
	 * Fetches all rows of this resultset locally and detaches it from its
	 * statement.
	 * 
	 * @exception SQLException if an error occurs preloading the rows
	 */
	
	public void preloadMetadataResultSet () throws SQLException	{
		/*
		** Read all of the rows locally.
		*/

		synchronized (parentStatement.request) {
			// Fetches until the end-of-data marker, so all rows end up in pendingRows before the
			// statement link is dropped.
			while (!endOfDataEncountered)
				fetchRowData();
		}

		/*
		** Mark our resultset as virtual now to ensure that the server
		** isn't affected any further by any of our actions.
		*/

		this.isVirtualResultSet = true;
		
		/*
		** Remove the resultset from the statement.
		*/

		synchronized (parentStatement.resultSetList) {
			// Unregistered under the list's own lock so the statement no longer closes this
			// resultset.
			parentStatement.resultSetList.remove(this);	
		}

		// With no parent, next() uses the local queue and close() only sets the flag; this must
		// come last since the lines above use the parent.
		parentStatement = null;
	}

	/**
	 * Moves the cursor to the previous row in this ResultSet object.
	 * 
	 * @return false if there are no more rows
	 * @exception SQLException If a database access error occurs.
	 */
	
	public boolean previous() throws SQLException {
		/*
		** If we are a forward only resultset then we can't move backwards.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Proceed
		*/
		
		checkAvailability();

		/*
		** If no rows then return false
		*/
		
		if (availRowCount == 0)
			return false;

		/*
		** If already before the first row, return false
		*/
		
		if (currentRowNumber <= 0)
			return false;

		/*
		** Use the scrollToAndFetch method to issue a request and
		** position at the previous row.
		*/
		
		scrollToAndFetch(currentRowNumber-1);

		// With row 1 current, previous() scrolls to 0 and returns false.
		return (currentRowNumber > 0);
	}

	/**
	 * Refreshes the current row from the database. Updatable resultsets are
	 * not supported, so this always throws an exception.
	 * 
	 * @exception SQLException If a database access error occurs.
	 */
	
	public void refreshRow () throws SQLException {
		// Read-only resultsets report not-updatable; updatable ones still fail as unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Moves the cursor the specified number of rows from its current position. 
	 * The cursor must be on a valid row. Returns true if the relative move
	 * ended up on a row where currentRowNumber >=1 and
	 * currentRowNumber<=avail.
	 * 
	 * @param nRows The relative row number (n rows forward or backward)
	 * @return true if the new row is valid 
	 * @exception SQLException if the cursor is on the insert row or a database
	 *                         access error occurs
	 */

	public boolean relative (int nRows) throws SQLException	{
		// Target row, clamped into 0..availRowCount+1 before scrolling.
		int	rowNum;

		/*
		** If we are a forward only resultset then we can't move relative
		** because it implies moving backwards.
		*/
		
		if (availRowCount < 0)
			persona.throwSQLException("resultset.notScrollable");
		
		/*
		** Proceed
		*/
		
		checkAvailability();

		/*
		** If we are not positioned on a real row, throw an exception.
		*/

		if (currentRowNumber <= 0 || currentRowNumber > availRowCount)
			persona.throwSQLException("resultset.noRelativeRow");

		/*
		** If no rows moving, rows then return true
		*/

		if (nRows == 0)
			return true;
		
		/*
		** Get the current row number from the resultset based on
		** the relative move. If we move beyond the end of the resultset
		** then return false.
		*/

		rowNum = currentRowNumber + nRows;

		// With 10 rows, current 8 and nRows 5, 13 is clamped to 11 (after last); the inner test
		// cannot be true here because the row was checked to be valid above.
		if (rowNum > availRowCount)
		{
			// Unreachable after the position check above, kept as a guard.
			if (currentRowNumber > availRowCount)
				return false;

			// Clamp to the after-last position.
			rowNum = availRowCount+1;
		}
		else if (rowNum <= 0)
		{
			// Unreachable after the position check above, kept as a guard.
			if (currentRowNumber <= 0)
				return false;

			// Clamp to before-first; with current 3 and nRows -7, -4 becomes 0.
			rowNum = 0;
		}

		/*
		** If we got to the current position, then return
		** true before we do anything else.
		*/

		if (rowNum == currentRowNumber)
			return true;

		/*
		** We are the correct row number and there is something to do.
		** Use the scroll method to get there.
		*/

		scrollToAndFetch(rowNum);

		// True only when the target lands on a real row; clamped moves return false.
		return (currentRowNumber > 0 && currentRowNumber <= availRowCount);
	}

	/**
	 * Indicates if the current row has been deleted. Always returns false for
	 * DRCP drivers.
	 * 
	 * @return false
     * @exception SQLException If a database access error occurs.
	 */
	
	public boolean rowDeleted () throws SQLException {
		// Always false; updates, inserts and deletes are never applied.
		return false;
	}

	/**
	 * Indicates if the current row has been inserted. Always returns
	 * false in our driver.
	 * 
	 * @return false
     * @exception SQLException If a database access error occurs.
	 */
	
	public boolean rowInserted () throws SQLException {
		// Always false; row inserts are not supported.
		return false;
	}

	/**
	 * Indicates if the current row has been updated. Always returns
	 * false in our driver.
	 * 
	 * @return false
     * @exception SQLException If a database access error occurs.
	 */
	
	public boolean rowUpdated () throws SQLException {
		// Always false; row updates are never applied.
		return false;
	}

	/**
	 * Gives a hint as to the direction in which the rows in this ResultSet 
	 * object will be processed. The initial value is determined by the 
	 * Statement object that produced this ResultSet object. Only
	 * FETCH_FORWARD and FETCH_REVERSE are accepted.
	 * 
	 * @param direction One of FETCH_FORWARD or FETCH_REVERSE
     * @exception SQLException If a database access error occurs.
	 */
	
	public void setFetchDirection (int direction) throws SQLException {
		/*
		** Ignore on virtual resultsets because the fetch direction
		** is now forward.
		*/

		if (isVirtualResultSet)
			return;

		/*
		** Proceed
		*/

		checkAvailability();
		
		// Maps JDBC directions to the protocol byte sent by fetchRowData: FETCH_FORWARD to 1,
		// FETCH_REVERSE to 2; FETCH_UNKNOWN is rejected.
		switch (direction)
		{
			// Protocol value 1, also what getFetchDirection reports as forward.
			case ResultSet.FETCH_FORWARD:
				// Stored as 1 for the fetch request.
				fetchDirection = DRCP_FETCH_FORWARD;
				// Leaves the switch.
				break;
			// Protocol value 2; getFetchDirection reports any value other than 1 as reverse.
			case ResultSet.FETCH_REVERSE:
				// Stored as 2 for the fetch request.
				fetchDirection = DRCP_FETCH_REVERSE;
				// Leaves the switch.
				break;
			// Any other constant is rejected with SQLState HY024.
			default:
				// The stored direction is left unchanged on error.
				SQLErrors.throwSQLException("statement.invalidFetchDir",
											"HY024");
		}
	}
	
	/**
	 * Gives the JDBC driver a hint as to the number of rows that should be fetch
	 * from the database when more rows are needed.
	 * 
	 * @param rows the fetch size hint given to the driver.
	 * @exception SQLException if the fetch size is invalid
	 */
	
	public void setFetchSize (int rows) throws SQLException {
		/*
		** Ignore on virtual resultsets because the fetch size is always
		** the smallest size possible. Do the same for when there is no
		** parent statement.
		*/

		if (isVirtualResultSet || parentStatement == null)
			return;

		/*
		** Proceed
		*/

		checkAvailability();
		
		// Zero is accepted; negative values, and values above the row limit when the statement has
		// one, are rejected.
		if (rows < 0 || (parentStatement.maxRowCount != 0 && rows > maxRowCount))
			SQLErrors.throwSQLException("statement.invalidFetchSize",
										"HY024");
		
		// Affects only later fetches; rows already queued are not refetched.
		fetchSize = rows;
	}

	
	/**
	 * This method is the implementation for the scroll operations as done
	 * by the implementation base. If the requested row number is zero or
	 * beyond the last available row, the current row is cleared and the
	 * requested row number is stored. Otherwise, the request to fetch is
	 * issued to the server, the row data is fetched and the requested row
	 * number becomes the current row number.
	 * 
	 * @param rowNum The row to scroll to (as defined by the JDBC interface)
	 * @exception SQLException If a database error occurs
	 */

	protected void scrollToAndFetch (int rowNum) throws SQLException	{
		// Warnings are cleared before the lock, so any warnings from this scroll replace earlier
		// ones.
		clearWarnings();
		
		// Serializes server traffic on the shared request object with other resultsets of the
		// statement.
		synchronized (parentStatement.request)	{
			/*
			** Check to see if the resultset is still open.
			*/
			
			checkAvailability();

			/*
			** If requested row was zero, then we just set the current row
			** number to zero and set the current row to null.
			*/

			if (rowNum == 0)
			{
				// Before-first is a local state; no server request is sent.
				currentRow = null;
				// Stored as 0 so getRow() and isBeforeFirst() see the cursor before the first row.
				currentRowNumber = rowNum;
				
				// Returns without contacting the server.
				return;
			}

			/*
			** Else, the requested row wasn't zero. If the requested row was
			** after the last row, then set the current row to null and store
			** the requested row number.
			*/

			if (rowNum > availRowCount)
			{
				// After-last is also local; the server cursor position is not changed.
				currentRow = null;
				// Stores the requested number, which the callers keep at availRowCount+1.
				currentRowNumber = rowNum;

				// Returns without contacting the server.
				return;
			}
			
			/*
			** Otherwise, the requested row wasn't zero and it isn't
			** beyond the end of the resultset. So we need to format and
			** send a request to the server to move to the request row and
			** return it now.
			*/
			
			parentStatement.request.initRequest(DRCP_REQUEST_RESULT_SET_FETCH_SCROLL, 16, true);
			// Scroll request layout is statement handle, 0, target row, row count.
			parentStatement.request.write(parentStatement.statementHandle);
			// Sent before the row number in the request layout.
			parentStatement.request.write(0);
			// One-based absolute target within 1..availRowCount.
			parentStatement.request.write(rowNum);
			// One row per scroll, so processRowData leaves exactly that row current.
			parentStatement.request.write(1); /* number of rows */
			// The request must be finished before it is sent.
			parentStatement.request.finishRequest();

			/*
			** Send the request to the server and read a response
			*/

			parentStatement.request.sendRequestReadResponse(false);

			/*
			** Check the return code from the engine
			*/

			byte responseCode = parentStatement.request.readByte();

			/*
			** Process any diagnostics
			*/

			SQLErrors.processDiagnostics(parentStatement.request, this);

			/*
			** If the responseCode is other than zero then the fetch failed.
			*/

			if (responseCode != 0)
				SQLErrors.throwSQLException("resultset.fetchError", "HY501");

			/*
			** Skip the two bytes following a query-completed marker, if present.
			*/

			if (!parentStatement.request.endOfResponse())
			{
				/*
				** Read the next byte
				*/

				byte v = parentStatement.request.peekByte();
				// The marker and the byte after it are consumed so processRowData starts on a
				// row-type byte.
				if (v == DRCP_RESPONSE_QUERY_COMPLETED)
				{
					/*
					** Read the two bytes
					*/

					parentStatement.request.readByte();
					// Second byte of the skipped pair.
					parentStatement.request.readByte();
				}
			}

			/*
			** Read the row data -- note that an error can occur at any time
			*/

			processRowData(parentStatement.request, false);
			// Set only after the row was read; if processRowData throws, the old row number stays.
			this.currentRowNumber = rowNum;
		}
	}
	
	/**
	 * Records a column update in the current row data.
	 * 
	 * @param columnIndex The number of the column to update
     * @param columnName The name of the column to update (null if by index)
     * @param value The updated value
     * @exception SQLException An error trying to record the column update.
	 */
	
	protected void recordColumnUpdate (int columnIndex,
									   String columnName,
									   Object value) throws SQLException {
		// Closed resultsets fail here before any update is recorded.
		checkAvailability();

		/*
		** If this is a read-only resultset throw an exception.
		*/
		
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		
		/*
		** If we aren't in a row assume that an error occurred
		*/
		
		if (currentRow == null)
			SQLErrors.throwSQLException ("resultset.invalidRow",
										 "HY010");
		
		/*
		** Based on the column name or the column number ensure that
		** the column is valid for this resultset. If a problem occurs,
		** then throw an exception. Also, adjust the column index from
		** the ones-based number used to a zero-based number in the array.
		*/

		if (columnName != null)
			columnIndex = findColumn(columnName) - 1;
		else
		{
			// Index-based updates validate the one-based index, then convert it for the array.
			rsMetaData.checkColumnIndex(columnIndex);
			// One-based to zero-based, so column 1 updates rowData[0].
			columnIndex--;
		}
		
		/*
		** Initialize the column modified array on the first
		** update call.
		*/
		
		if (updated == null)
		{
			// Allocated once, sized to the column count, on the first update.
			updated = new boolean[rsMetaData.columnData.length];
			// Explicit clearing; a new boolean array already starts false.
			for (int i=0; i<updated.length; i++)
				updated[i] = false;
		}
		
		/*
		** Convert the update value
		*/

		if (value != null)
			value = rsMetaData.columnData[columnIndex].type.convertObject(this, value);
		
		/*
		** Update the column in the current row data.
		*/

		currentRow.rowData[columnIndex] = value;
	}


    /**
     * Update a column with an Array value. ARRAY values are not supported,
     * so this always throws an exception.
     *
     * @param i the first column is 1, the second is 2
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateArray(int i, Array x) throws SQLException {
        // The index is validated first so a bad index reports an index error.
        rsMetaData.checkColumnIndex(i);
        // Converted to zero-based though no longer used before the throw.
        --i;
        
        // ARRAY updates are never supported.
        SQLErrors.throwSQLException("statement.unsupportedARUDataType",
									"HY010");
    }

    /**
     * Update a column with an Array value. ARRAY values are not supported,
     * so this always throws an exception.
     *
     * @param colName the name of the column
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateArray(String colName, Array x) throws SQLException {
        // The lookup still throws for an unknown name before the unsupported-type error.
        int i = findColumn(colName) - 1;
        // ARRAY updates are never supported.
        SQLErrors.throwSQLException("statement.unsupportedARUDataType",
									"HY010");
    }

	/**
	 * Update a column with an ascii stream value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @param length The length of the stream
	 * @exception SQLException if the result set is closed
	 */

	public void updateAsciiStream (int columnIndex, java.io.InputStream x, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped before it is recorded.
		*/	

		recordColumnUpdate(columnIndex, (String)null, DRCPStreamHolder.convertAsciiStream(x, length));
		
	}

	/**
	 * Update a column with an ascii stream value. The updateXXX()
	 * methods are used to update column values in the current row
	 * or the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods 
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param inputStream the new column value
	 * @param length the length of the stream 
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateAsciiStream (String columnName, InputStream inputStream, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped before it is recorded.
		*/	

		recordColumnUpdate(-1, columnName, DRCPStreamHolder.convertAsciiStream(inputStream, length));
	}

	/**
	 * Update a column with a BigDecimal value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBigDecimal (int columnIndex, BigDecimal x) throws SQLException {
		// A null value skips conversion and stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with a BigDecimal value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBigDecimal (String columnName, BigDecimal x) throws SQLException {
		// A column index of -1 means "look up by name" in recordColumnUpdate.
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update a column with a binary stream value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @param length The length of the stream
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBinaryStream (int columnIndex, InputStream x, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped so that the value can be detected and
		** processed as a binary stream later on.
		*/

		recordColumnUpdate(columnIndex, (String)null, DRCPStreamHolder.convertBinaryStream(x, length));
	}

	/**
	 * Update a column with a binary stream value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param inputStream the new column value
	 * @param length of the stream
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBinaryStream (String columnName, InputStream inputStream, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped so that the value can be detected and
		** processed as a binary stream later on.
		*/

		recordColumnUpdate(-1, columnName, DRCPStreamHolder.convertBinaryStream(inputStream, length));
	}

    /**
     * Update a column with a Blob value.
     *
     * @param columnIndex the first column is 1, the second is 2
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateBlob (int columnIndex, java.sql.Blob x) throws SQLException {
		// A null value stores SQL NULL without conversion.
		recordColumnUpdate(columnIndex, (String)null, x);
    }

    /**
     * Update a column with a Blob value.
     *
     * @param columnName the name of the Blob column
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateBlob (String columnName, java.sql.Blob x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
    }

	/**
	 * Update a column with a boolean value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBoolean (int columnIndex, boolean x) throws SQLException {
		// Boxed so recordColumnUpdate can convert it by the column type.
		recordColumnUpdate(columnIndex, (String)null, new Boolean(x));
	}

	/**
	 * Update a column with a boolean value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBoolean (String columnName, boolean x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Boolean(x));
	}

	/**
	 * Update a column with a byte value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateByte (int columnIndex, byte x) throws SQLException {
		// Widened to Integer before the column-type conversion.
		recordColumnUpdate(columnIndex, (String)null, new Integer(x));
	}

	/**
	 * Update a column with a byte value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateByte (String columnName, byte x) throws SQLException {
		// Widened to Integer; the index -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Integer(x));
	}

	/**
	 * Update a column with a byte array value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBytes (int columnIndex, byte[] x) throws SQLException {
		// A null array stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with a byte array value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateBytes (String columnName, byte[] x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update a column with a character stream value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @param length of the stream
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateCharacterStream (int columnIndex, java.io.Reader x, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped so that the value can be detected and
		** processed as a character stream later on.
		*/

		recordColumnUpdate(columnIndex, (String)null, DRCPStreamHolder.convertCharacterStream(x, length));
	}

	/**
	 * Update a column with a character stream value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param reader the new column value
	 * @param length of the stream
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateCharacterStream (String columnName, Reader reader, int length) throws SQLException {
		/*
		** Make sure the length isn't negative.
		*/
		
		if (length < 0)
			SQLErrors.throwSQLException("statement.invalidStreamLength",
										"HY024");
		
		/*
		** The stream is wrapped so that the value can be detected and
		** processed as a character stream later on.
		*/

		recordColumnUpdate(-1, columnName, DRCPStreamHolder.convertCharacterStream(reader, length));
	}

    /**
     * Update a column with a Clob value.
     *
     * @param columnIndex the first column is 1, the second is 2
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateClob (int columnIndex, java.sql.Clob x) throws SQLException {
		// A null value stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, x);
    }

    /**
     * Update a column with a Clob value.
     *
     * @param columnName the name of the Clob column
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateClob (String columnName, java.sql.Clob x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
    }

	/**
	 * Update a column with a Date value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateDate (int columnIndex, Date x) throws SQLException {
		// A null value stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with a date value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateDate (String columnName, Date x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update a column with a double value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateDouble (int columnIndex, double x) throws SQLException {
		// Boxed so the column type can convert it.
		recordColumnUpdate(columnIndex, (String)null, new Double(x));
	}

	/**
	 * Update a column with a double value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateDouble (String columnName, double x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Double(x));
	}

	/**
	 * Update a column with a float value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateFloat (int columnIndex, float x) throws SQLException {
		// Widened to Double before the column-type conversion.
		recordColumnUpdate(columnIndex, (String)null, new Double(x));
	}

	/**
	 * Update a column with a float value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateFloat (String columnName, float x) throws SQLException {
		// Boxed as Float; the index -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Float(x));
	}

    /**
     * Update a column with an integer value.
     *
     * @param columnIndex the first column is 1, the second is 2
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateInt (int columnIndex, int x) throws SQLException {
		// Boxed so the column type can convert it.
		recordColumnUpdate(columnIndex, (String)null, new Integer(x));
    }

    /**
     * Update a column with an integer value.
     *
     * @param columnName the name of the column
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateInt (String columnName, int x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Integer(x));
    }

	/**
	 * Update a column with a long value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateLong (int columnIndex, long x) throws SQLException {
		// Boxed so the column type can convert it.
		recordColumnUpdate(columnIndex, (String)null, new Long(x));
	}

	/**
	 * Update a column with a long value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateLong (String columnName, long x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Long(x));
	}

	/**
	 * Update a column with NULL value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateNull (int columnIndex) throws SQLException {
		// Null skips conversion and is stored as SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, null);
	}

	/**
	 * Update a column with a null value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @exception SQLException if the result set is closed
	 */

	public void updateNull (String columnName) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, null);
	}

	/**
	 * Update a column with an Object value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateObject (int columnIndex, Object x) throws SQLException {
		// The object's own type decides how the column converter handles it.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with a Object value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateObject (String columnName, Object x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update a column with an Object value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database. The scale is ignored.
	 * 
	 * @param columnIndex
	 *                    The column number (first is 1)
	 * @param x
	 *                    The value to process
	 * @param scale
	 * @exception
	 *                    SQLException if the result set is closed
	 */

	public void updateObject (int columnIndex, Object x, int scale) throws SQLException {
		// The scale is not passed on.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with an Object value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database. The scale is ignored.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @param scale
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateObject (String columnName, Object x, int scale) throws SQLException {
		// The scale is not passed on; -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update the row in the database with the pending updates. Updatable
	 * resultsets are not supported, so this always throws an exception.
	 * 
	 * @exception SQLException if the row could not be updated
	 */
	
	public void updateRow () throws SQLException {
		// Read-only resultsets report not-updatable; updatable ones still fail as unsupported.
		if (resultSetConcurrency != ResultSet.CONCUR_UPDATABLE)
			persona.throwSQLException("resultset.notUpdatable");
		else
			SQLErrors.throwSQLException ("statement.unsupportedUpdatableRS",
										 "HY010");
	}

	/**
	 * Update a column with an short value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateShort (int columnIndex, short x) throws SQLException {
		// Widened to Integer before the column-type conversion.
		recordColumnUpdate(columnIndex, (String)null, new Integer(x));
	}

	/**
	 * Update a column with a short value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateShort (String columnName, short x) throws SQLException {
		// Widened to Integer; the index -1 means "look up by name".
		recordColumnUpdate(-1, columnName, new Integer(x));
	}

	/**
	 * Update a column with a String value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param x The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateString (int columnIndex, String x) throws SQLException {
		// A null string stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, x);
	}

	/**
	 * Update a column with a String value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param x the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateString (String columnName, String x) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, x);
	}

	/**
	 * Update a column with a Time value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param time The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateTime (int columnIndex, Time time) throws SQLException {
		// A null value stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, time);
	}

	/**
	 * Update a column with a time value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param time the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateTime (String columnName, Time time) throws SQLException {
		// A column index of -1 means "look up by name".
		recordColumnUpdate(-1, columnName, time);
	}

	/**
	 * Update a column with a Timestamp value. The updateXXX()
	 * methods are used to update column values in the current row.
	 * However until the updateRow() method is called the values are
	 * not pushed into the database.
	 * 
	 * @param columnIndex The column number (first is 1)
	 * @param timestamp The value to process
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateTimestamp (int columnIndex, Timestamp timestamp) throws SQLException {
		// A null value stores SQL NULL.
		recordColumnUpdate(columnIndex, (String)null, timestamp);
	}

	/**
	 * Update a column with a timestamp value. The updateXXX()
	 * methods are used to update column values in the current row or
	 * the insert row.  The updateXXX() methods do not update the
	 * underlying database, instead the updateRow() or insertRow() methods
	 * are called to update the database.
	 * 
	 * @param columnName the SQL column name
	 * @param timestamp the new column value
	 * @exception SQLException if the result set is closed
	 */
	
	public void updateTimestamp (String columnName, Timestamp timestamp) throws SQLException
	{
		// The name is resolved to a one-based index and recorded through the index variant.
		updateTimestamp(findColumn (columnName), timestamp);
		// The same value is recorded a second time by name.
		recordColumnUpdate(-1, columnName, timestamp);
	}

    /**
     * Update a column with a REF value. REF values are not supported, so
     * this always throws an exception.
     *
     * @param columnIndex the first column is 1, the second is 2
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateRef (int columnIndex, Ref x) throws SQLException {
        // The index is validated first so a bad index reports an index error.
        rsMetaData.checkColumnIndex(columnIndex);
        // Converted to zero-based though no longer used before the throw.
        --columnIndex;
        // REF updates are never supported.
        SQLErrors.throwSQLException("statement.unsupportedARUDataType",
									"HY010");
    }

    /**
     * Update a column with a REF value. REF values are not supported, so
     * this always throws an exception.
     *
     * @param colName the name of the column
     * @param x the new column value
     * @exception SQLException if the result set is closed
     */

    public void updateRef (String colName, Ref x) throws SQLException {
        // The lookup still throws for an unknown name before the unsupported-type error.
        int i = findColumn(colName) - 1;
        // REF updates are never supported.
        SQLErrors.throwSQLException("statement.unsupportedARUDataType",
									"HY010");
    }

	/**
	 * Returns if the last column read was the SQL NULL.
	 * 
	 * @return true if the last column read was SQL NULL
	 * @exception SQLException if no column has been read yet
	 */
	
	public boolean wasNull () throws SQLException	{
		/*
		** Check to see if the resultset is still usuable
		*/
		
		checkAvailability();

		// Before any getter has run there is no value to report, so this throws instead of
		// returning false.
		if (!columnRead)
			persona.throwSQLException("resultset.wasNullNotAvailable");

		// Reflects only the most recent getter call on this resultset, across all columns.
		return columnWasNull;
	}

  /* JDBC 4.x members: only unwrap and isWrapperFor do more than refuse. */

  public java.sql.RowId getRowId(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.RowId getRowId(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateRowId(int arg0, java.sql.RowId arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateRowId(String arg0, java.sql.RowId arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public int getHoldability() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public boolean isClosed() throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNString(int arg0, String arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNString(String arg0, String arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(int arg0, java.sql.NClob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(String arg0, java.sql.NClob arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.NClob getNClob(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.NClob getNClob(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.SQLXML getSQLXML(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.sql.SQLXML getSQLXML(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateSQLXML(int arg0, java.sql.SQLXML arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateSQLXML(String arg0, java.sql.SQLXML arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public String getNString(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public String getNString(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getNCharacterStream(int arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public java.io.Reader getNCharacterStream(String arg0) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateAsciiStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBinaryStream(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateCharacterStream(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateAsciiStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBinaryStream(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateCharacterStream(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBlob(int arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBlob(String arg0, java.io.InputStream arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(int arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(String arg0, java.io.Reader arg1, long arg2) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateAsciiStream(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBinaryStream(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateCharacterStream(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateAsciiStream(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBinaryStream(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateCharacterStream(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBlob(int arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateBlob(String arg0, java.io.InputStream arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateClob(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateClob(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(int arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public void updateNClob(String arg0, java.io.Reader arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T getObject(int arg0, Class<T> arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T getObject(String arg0, Class<T> arg1) throws SQLException {
    throw SQLErrors.notSupported();
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
