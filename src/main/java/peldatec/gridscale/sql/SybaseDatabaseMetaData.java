/*
 * Answers JDBC metadata queries for a Sybase ASE connection as a subclass of the driver's shared
 * DatabaseMetaData base, which receives the persona, connection, URL and driver name at
 * construction. Some capability queries answer true without contacting the server or looking at
 * connection state: named parameters, every result-set type and concurrency pair, and every
 * holdability.
 */
package peldatec.gridscale.sql;

import java.sql.SQLException;

/**
 * A Sybase Java Driver needs to implement JDBC spec method of <code>DatabaseMetaData</code>
 * interface so that it can obtain database metadata from Sybase Ase. 
 */
public class SybaseDatabaseMetaData extends DatabaseMetaData {

	/**
	 * Package-private, so only code in peldatec.gridscale.sql can create this metadata object,
	 * normally on behalf of the connection it is handed.
	 */
	SybaseDatabaseMetaData(DriverPersona persona,
			peldatec.gridscale.sql.Connection jdbcConn, String url,
			String jdbcName) {
		// All four arguments go to the base constructor unchanged, and this class keeps no state
		// of its own, so whatever the base stores is the only state the overrides here can use.
		super(persona, jdbcConn, url, jdbcName);
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getAttributes(String catalog, String schemaPattern,
			String typeNamePattern, String attributeNamePattern)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getBestRowIdentifier(String catalog, String schema,
			String table, int scope, boolean nullable) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getCatalogs() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getCatalogSeparator() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getColumnPrivileges(String catalog, String schema,
			String table, String columnNamePattern) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getCrossReference(String parentCatalog,
			String parentSchema, String parentTable, String foreignCatalog,
			String foreignSchema, String foreignTable) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getExportedKeys(String catalog, String schema, String table)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getImportedKeys(String catalog, String schema, String table)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getIndexInfo(String catalog, String schema, String table,
			boolean unique, boolean approximate) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxConnections() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxStatements() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getNumericFunctions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getPrimaryKeys(String catalog, String schema, String table)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getProcedures(String catalog, String schemaPattern,
			String procedureNamePattern) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getProcedureColumns(String catalog, String schemaPattern,
			String procedureNamePattern, String columnNamePattern)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getSchemas() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getSchemaTerm() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getSearchStringEscape() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getSQLKeywords() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public int getSQLStateType() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getStringFunctions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getSuperTables(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getSuperTypes(String catalog, String schemaPattern,
			String typeNamePattern) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getTables(String catalog, String schemaPattern,
			String tableNamePattern, String[] types) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getTablePrivileges(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getTableTypes() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getTypeInfo() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getUDTs(String catalog, String schemaPattern,
			String typeNamePattern, int[] types) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public java.sql.ResultSet getVersionColumns(String catalog, String schema,
			String table) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsConvert() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsConvert(int fromType, int toType)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions()
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly()
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsGroupBy() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		throw new SQLException("TODO");
	}

	/**
	 * The answer is fixed and does not depend on the connection or server, so it stays true even
	 * if the connection passed to the constructor has since been closed.
	 */
	@Override
	public boolean supportsNamedParameters() throws SQLException {
		return true;
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		throw new SQLException("TODO");
	}

	/*
	 * this driver supports all concurrency levels. If there is a problem implementing certain operation, this operation is clearly rejected with an exception.
	 * @see peldatec.gridscale.sql.DatabaseMetaData#supportsResultSetConcurrency(int, int)
	 */
	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency)
			throws SQLException {
		// Neither argument is checked against the ResultSet constants, so any int pair gets true,
		// for example (TYPE_SCROLL_SENSITIVE, CONCUR_UPDATABLE) as well as an out-of-range pair
		// such as (-1, -1).
		return true;
	}

	/**
	 * The holdability argument is not checked, so HOLD_CURSORS_OVER_COMMIT,
	 * CLOSE_CURSORS_AT_COMMIT and any other int all get true.
	 */
	@Override
	public boolean supportsResultSetHoldability(int holdability)
			throws SQLException {
		return true;
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSavepoints() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level)
			throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsUnion() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean usesLocalFiles() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		throw new SQLException("TODO");
	}

	@Override
	protected String handleEscape(int indexStart, String str,
			boolean usesCatalog) throws SQLException {		
		return "";
	}

}
