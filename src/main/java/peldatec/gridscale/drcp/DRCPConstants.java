/*
 * Holds the numeric codes of the DRCP wire protocol as int constants: packet and version limits,
 * reserved session ids, handshake message codes, request and response codes, option, cursor and
 * flag fields, and database, platform, SQL type, XA and driver identifiers. No code runs here.
 * Groups whose values are distinct bits, or that sit under a mask, can be OR-ed into one int and
 * read back with &. The rest are plain enumerations whose numbers overlap from one group to the
 * next, so each such group needs a field of its own.
 */
package peldatec.gridscale.drcp;

/**
 * Interface fields are implicitly public, static and final, so the static final modifiers add
 * nothing. Each constant is a compile-time constant that javac copies into every class that uses
 * it, so after a value changes those classes must be recompiled or they keep the old number.
 */
public interface DRCPConstants {

	// *************************************************************************************
	// protocol version
	// *************************************************************************************
		static final int MAX_PACKET_LENGTH = 65535;

		static final int PROTOCOL_CURRENT_VERSION = 5;
		static final int PROTOCOL_CURRENT_REVISION = 0;
		
		/**
		 * Like MAX_PACKET_LENGTH, which is 65535, the largest unsigned 16-bit value, both reserved
		 * ids fit in 16 unsigned bits; the trailing comments give the same numbers in hex.
		 */
		static final int SCHEDULER_MANAGER_SESSION_ID = 65532;   // 0xFFFC	
		static final int HEARTBEAT_SESSION_ID = 65530;           // 0xFFFA	
		
	// *************************************************************************************
	// mode bits
	// *************************************************************************************
	static final int DRCP_MODE_MASK_ENCRYPTED = 0x01;
	/**
	 * ENCRYPTED, EXTENDED and OOB_ERROR are the separate bits 0x01, 0x02 and 0x04, so any mix fits
	 * in one mode value: ENCRYPTED | OOB_ERROR is 0x05, and (mode & DRCP_MODE_MASK_EXTENDED) != 0
	 * tests one bit without touching the others.
	 */
	static final int DRCP_MODE_MASK_EXTENDED  = 0x02;
	static final int DRCP_MODE_MASK_OOB_ERROR = 0x04;
	
	/**
	 * Handshake codes fill 0xF0 to 0xF7, with the four client messages at 0xF0–0xF3 and the
	 * matching server messages at 0xF4–0xF7, so in this range bit 0x04 is set only on server
	 * codes.
	 */
	static final int DRCP_CLIENT_HELLO           = 0xF0;
	static final int DRCP_CLIENT_CERTIFICATE     = 0xF1;
	static final int DRCP_CLIENT_KEY_EXCHANGE    = 0xF2;
	static final int DRCP_CLIENT_HELLO_COMPLETE  = 0xF3;
	static final int DRCP_SERVER_HELLO           = 0xF4;
	static final int DRCP_SERVER_CERTIFICATE     = 0xF5;
	static final int DRCP_SERVER_KEY_EXCHANGE    = 0xF6;
	static final int DRCP_SERVER_HELLO_COMPLETE  = 0xF7;
	
	// *************************************************************************************
	// Application Types
	// *************************************************************************************
	static final int DRCP_APP_TYPE_UNKNOWN      = 0x00;
	/**
	 * Application types are plain codes 0x01–0x07 in the low nibble, with UNKNOWN as 0.
	 */
	static final int DRCP_APP_TYPE_DRIVER       = 0x01;
	static final int DRCP_APP_TYPE_SCHEDULER    = 0x02;
	static final int DRCP_APP_TYPE_CONNECTOR    = 0x03;
	static final int DRCP_APP_TYPE_MANAGER      = 0x04;
	static final int DRCP_APP_TYPE_WATCHDOG     = 0x05;
	static final int DRCP_APP_TYPE_ADMIN        = 0x06;
	static final int DRCP_APP_TYPE_ENDPOINT     = 0x07;
	
	/**
	 * Mode values sit in the high nibble, clear of the type codes, so a type and a mode OR
	 * together: SCHEDULER | STANDBY = 0x02 | 0x10 = 0x12, and 0x12 & 0x0F gives back 0x02. ACTIVE
	 * is 0, so a bare type code carries the active mode.
	 */
	static final int DRCP_APP_TYPE_MODE_ACTIVE  = 0x00;
	static final int DRCP_APP_TYPE_MODE_STANDBY = 0x10;
	static final int DRCP_APP_TYPE_MODE_PASSIVE = 0x20;

	// *************************************************************************************
	// connection options
	// *************************************************************************************

	static final int DRCP_CONNOPT_ENCRYPT_NONE = 0x00;
	/**
	 * NONE, AUTH and ALL are values, not independent bits. The field is read as (options &
	 * DRCP_CONNOPT_ENCRYPT_MASK) and compared for equality, and a masked result of 0x03 matches
	 * none of the three.
	 */
	static final int DRCP_CONNOPT_ENCRYPT_AUTH = 0x01;
	static final int DRCP_CONNOPT_ENCRYPT_ALL  = 0x02;
	static final int DRCP_CONNOPT_ENCRYPT_MASK = 0x03;
	

	// *************************************************************************************
	// Request Types and pattern
	// *************************************************************************************

	// other requests
	static final int DRCP_REQUEST_GET_INFO             = 0x0C;
	/**
	 * GET_INFO and AUTH_EXCHANGE share 0x0C and 0x0D with the DRCP_RESPONSE constants of the same
	 * names. Other request and response codes reuse numbers too, such as 0x10 for OPEN_SESSION and
	 * SESSION_OPEN, so a code must be read against either the request table or the response table.
	 */
	static final int DRCP_REQUEST_AUTH_EXCHANGE        = 0x0D;

	// connection requests
	static final int DRCP_REQUEST_OPEN_SESSION         = 0x10;
	static final int DRCP_REQUEST_CLOSE_SESSION        = 0x11;
	static final int DRCP_REQUEST_SET_SESSION_OPTION   = 0x12;
	static final int DRCP_REQUEST_GET_SESSION_OPTION   = 0x13;
	
	// transactional/at the statement object
	static final int DRCP_REQUEST_BEGIN_TRANSACTION    = 0x14;
	static final int DRCP_REQUEST_COMMIT               = 0x15;
	static final int DRCP_REQUEST_ROLLBACK             = 0x16;
	static final int DRCP_REQUEST_CANCEL_TRANSACTION   = 0x17;
	static final int DRCP_REQUEST_SAVEPOINT_SET        = 0x18;
	static final int DRCP_REQUEST_SAVEPOINT_ROLLBACK   = 0x19;
	static final int DRCP_REQUEST_SAVEPOINT_DROP       = 0x1A;
	
	// statement object
	static final int DRCP_REQUEST_ALLOCATE_STATEMENT          = 0x20;
	static final int DRCP_REQUEST_CLOSE_STATEMENT             = 0x21;
	static final int DRCP_REQUEST_SET_STATEMENT_OPTION        = 0x22;
	static final int DRCP_REQUEST_GET_STATEMENT_OPTION        = 0x23;
	static final int DRCP_REQUEST_EXECUTE_SQL                 = 0x24;
	static final int DRCP_REQUEST_EXECUTE_BATCH_SQL           = 0x25;
	static final int DRCP_REQUEST_EXECUTE_PREPARED            = 0x26;
	static final int DRCP_REQUEST_EXECUTE_BATCH_PREPARED      = 0x27;
	static final int DRCP_REQUEST_EXECUTE_ARRAY_PREPARED      = 0x28;
	static final int DRCP_REQUEST_LOCKS                       = 0x29;
	static final int DRCP_REQUEST_QUERY_NEXT_RESULT           = 0x2A;
	static final int DRCP_REQUEST_PREPARE_STATEMENT           = 0x2B;
	static final int DRCP_REQUEST_GET_PARAM_METADATA          = 0x2C;
	static final int DRCP_REQUEST_GET_RESULT_SET_METADATA     = 0x2D;
	static final int DRCP_REQUEST_EXECUTE_EMBEDDED            = 0x2E;
	static final int DRCP_REQUEST_EXECUTE_COMPOUND            = 0x2F; 
	static final int DRCP_REQUEST_RESULT_SET_FETCH_ROWS       = 0x30;
	static final int DRCP_REQUEST_RESULT_SET_FETCH_SCROLL     = 0x31;
	static final int DRCP_REQUEST_RESULT_SET_CLOSE            = 0x32;
	static final int DRCP_REQUEST_GET_SEQUITY_VALUE           = 0x33;
	     

     
	// XA - start at = 128;
	static final int DRCP_REQUEST_XA_START              = 128;
	/**
	 * XA requests are numbered in decimal from 128 (0x80), above the last other request code,
	 * 0x33. Bit 0x80 is therefore set on every XA request code and on no other request code here.
	 */
	static final int DRCP_REQUEST_XA_END                = 129;
	static final int DRCP_REQUEST_XA_RECOVER            = 130;
	static final int DRCP_REQUEST_XA_PREPARE            = 131;
	static final int DRCP_REQUEST_XA_COMMIT             = 132;
	static final int DRCP_REQUEST_XA_ROLLBACK           = 133;
	static final int DRCP_REQUEST_XA_FORGET             = 134;
	
	
	static final int DRCP_DATABASE_UNKNOWN    = 0x00;
	/**
	 * Database codes use only the top byte, 0x01000000 to 0x07000000, and leave the low 24 bits
	 * zero. A value below 0x01000000 can be OR-ed onto a database code without overlap, and (v &
	 * 0xFF000000) recovers the code: ORACLE | 0x123 = 0x04000123.
	 */
	static final int DRCP_DATABASE_DB2        = 0x01000000;
	static final int DRCP_DATABASE_SYBASE     = 0x02000000;
	static final int DRCP_DATABASE_SQLSERVER  = 0x03000000;
	static final int DRCP_DATABASE_ORACLE     = 0x04000000;
	static final int DRCP_DATABASE_MYSQL      = 0x05000000;
	static final int DRCP_DATABASE_PGSQL      = 0x06000000;
	static final int DRCP_DATABASE_INFORMIX   = 0x07000000;

	
	static final int DRCP_PLATFORM_UNKNOWN    = 0x00;
	/**
	 * Platform codes group by high nibble: 0x0_ holds the LINUX constants, 0x1_ SOLARIS, 0x2_ AIX,
	 * 0x3_ WINDOWS and 0x4_ HPUX, with the variant in the low nibble. For example, 0x22 >> 4 is 2,
	 * the AIX group, and 0x22 & 0x0F is 2, its second entry.
	 */
	static final int DRCP_PLATFORM_LINUX      = 0x01;
	static final int DRCP_PLATFORM_LINUX390   = 0x02;
	static final int DRCP_PLATFORM_LINUXZ64   = 0x03;
	static final int DRCP_PLATFORM_LINUXIA64  = 0x04;
	static final int DRCP_PLATFORM_LINUXPPC   = 0x05;
	static final int DRCP_PLATFORM_LINUXPPC64 = 0x06;
	static final int DRCP_PLATFORM_LINUXX8664 = 0x07;
	static final int DRCP_PLATFORM_SOLARIS    = 0x11;
	static final int DRCP_PLATFORM_SOLARIS64  = 0x12;
	static final int DRCP_PLATFORM_SOLARISX86 = 0x13;
	static final int DRCP_PLATFORM_AIX        = 0x21;
	static final int DRCP_PLATFORM_AIX64      = 0x22;
	static final int DRCP_PLATFORM_WINDOWS    = 0x31;
	static final int DRCP_PLATFORM_WINDOWS64  = 0x32;
	static final int DRCP_PLATFORM_HPUX       = 0x41;
	static final int DRCP_PLATFORM_HPUX64     = 0x42;
	static final int DRCP_PLATFORM_HPUXIA     = 0x43;
	static final int DRCP_PLATFORM_HPUXIA64   = 0x44;
	
	
	// the following 6 flag values are used with the DRCP statement flag
	static final int DRCP_STMT_FLAG_HAS_CONTEXT_DATA         = 0x01;
	/**
	 * Each statement flag is its own bit from 0x01 to 0x20, so flags combine: HAS_CONTEXT_DATA |
	 * HAS_PREPARE_DATA = 0x05, and a flag is present when (flags & flag) != 0.
	 */
	static final int DRCP_STMT_FLAG_IS_READONLY              = 0x02;
	static final int DRCP_STMT_FLAG_HAS_PREPARE_DATA         = 0x04;
	static final int DRCP_STMT_FLAG_HAS_KEYSET_DATA          = 0x08;
	static final int DRCP_STMT_FLAG_HAS_NATIVE_DATA          = 0x10;
	static final int DRCP_STMT_FLAG_EXHAUST_ALL_RESULTS_ON_ERROR = 0x20;

    
	/* RESULT SET CURSOR TYPE FLAGS */
	static final int DRCP_RS_CURSOR_UNCHANGED             = 0x00;
	/**
	 * Cursor type is a value in the low nibble read through DRCP_RS_CURSOR_MASK, not a set of
	 * bits. Scroll (mask 0x30) and sensitivity (mask 0xC0) take the next bits, so all three share
	 * one byte: FORWARD_ONLY | SCROLL_DISABLED | SENS_INSENSITIVE = 0x01 | 0x10 | 0x80 = 0x91, and
	 * 0x91 & 0x30 = 0x10 recovers the scroll setting.
	 */
	static final int DRCP_RS_CURSOR_FORWARD_ONLY          = 0x01;
	static final int DRCP_RS_CURSOR_STATIC                = 0x02;
	static final int DRCP_RS_CURSOR_KEYSET_DRIVEN         = 0x03;
	static final int DRCP_RS_CURSOR_DYNAMIC               = 0x04;
	static final int DRCP_RS_CURSOR_FAST_FORWARD_ONLY     = 0x05;
	static final int DRCP_RS_CURSOR_SERVER_FORWARD_ONLY   = 0x06;
	static final int DRCP_RS_CURSOR_MASK =                  0x0F;

	/* RESULT SET CALLABLE SCROLL FLAGS */
	static final int DRCP_RS_SCROLL_UNCHANGED             = 0x00;
	/**
	 * Each of these groups uses 0 for UNCHANGED, so zero bits under one field's mask select
	 * UNCHANGED for that field only.
	 */
	static final int DRCP_RS_SCROLL_DISABLED              = 0x10;
	static final int DRCP_RS_SCROLL_ENABLED               = 0x20;
	static final int DRCP_RS_SCROLL_MASK                  = 0x30;

	/* RESULTS SET SENSITIVITY FLAGS */
	static final int DRCP_RS_SENS_UNCHANGED               = 0x00;
	/**
	 * SENSITIVE equals the mask 0xC0. Compare (v & DRCP_RS_SENS_MASK) against each constant rather
	 * than testing single bits, since 0xC0 & 0x40 is also nonzero.
	 */
	static final int DRCP_RS_SENS_UNSPECIFIED             = 0x40;
	static final int DRCP_RS_SENS_INSENSITIVE             = 0x80;
	static final int DRCP_RS_SENS_SENSITIVE               = 0xC0;
	static final int DRCP_RS_SENS_MASK                    = 0xC0;
	
	/* RESULT SET CONCURRENCY TYPE FLAGS */
	static final int DRCP_RS_CONCUR_UNCHANGED             = 0x00;
	/**
	 * Concurrency and holdability codes reuse the small numbers 0x01–0x05 that cursor types also
	 * use, and they have no mask. They cannot be OR-ed into the cursor byte, because
	 * CONCUR_READ_ONLY 0x01 would read as CURSOR_FORWARD_ONLY.
	 */
	static final int DRCP_RS_CONCUR_READ_ONLY             = 0x01;
	static final int DRCP_RS_CONCUR_UPDATABLE             = 0x02;
	static final int DRCP_RS_CONCUR_LOCK                  = 0x03;
	static final int DRCP_RS_CONCUR_ROWVER                = 0x04;
	static final int DRCP_RS_CONCUR_VALUES                = 0x05;

	/* RESULT SET HOLDABILITY TYPE FLAGS */
	static final int DRCP_RS_HOLD_UNCHANGED               = 0x00;
	static final int DRCP_RS_HOLD_OPEN_OVER_COMMIT        = 0x01;
    static final int DRCP_RS_HOLD_CLOSE_AT_COMMIT         = 0x02;

	/* Options */
	static final int DRCP_OPTION_AUTOCOMMIT               = 0x10;
	/**
	 * Option codes form two gap-free runs, 0x10–0x12 and 0x20–0x25.
	 */
	static final int DRCP_OPTION_ISOLATION_LEVEL          = 0x11;
    static final int DRCP_OPTION_READ_ONLY                = 0x12;
	static final int DRCP_OPTION_MAX_FIELD_SIZE           = 0x20;
	static final int DRCP_OPTION_MAX_ROW_COUNT            = 0x21;
	static final int DRCP_OPTION_QUERY_TIMEOUT            = 0x22;
	static final int DRCP_OPTION_CURSOR_NAME              = 0x23;
	static final int DRCP_OPTION_KEYSET_SIZE              = 0x24;
	static final int DRCP_OPTION_RS_HOLDABILITY           = 0x25;

	// extra fetch values
	static final int DRCP_FETCH_FORWARD                   = 0x01;
	static final int DRCP_FETCH_REVERSE                   = 0x02;

	/**
	 * Key generation codes start at 0x01, so 0 is not one of them.
	 */
	static final int DRCP_KEYGEN_NONE                     = 0x01;
	static final int DRCP_KEYGEN_GENERATED                = 0x02;
	static final int DRCP_KEYGEN_BY_INDEX                 = 0x03;
	static final int DRCP_KEYGEN_BY_NAME                  = 0x04;

	static final int DRCP_PARAM_MODE_UNDEFINED            = 0x00;
	/**
	 * INPUTOUTPUT 0x03 is INPUT | OUTPUT, so (mode & DRCP_PARAM_MODE_INPUT) != 0 holds for both
	 * INPUT and INPUTOUTPUT, while UNDEFINED 0 passes neither bit test.
	 */
	static final int DRCP_PARAM_MODE_INPUT                = 0x01;
	static final int DRCP_PARAM_MODE_OUTPUT               = 0x02;
	static final int DRCP_PARAM_MODE_INPUTOUTPUT          = 0x03;

	// authentication types
	static final int DRCP_AUTH_TYPE_UNKNOWN             = 0x00;
	static final int DRCP_AUTH_TYPE_DBSERVER            = 0x01;
	static final int DRCP_AUTH_TYPE_KRB                 = 0x02;
	static final int DRCP_AUTH_TYPE_KRB_MUTUAL          = 0x03;
	
	// authentication flags
	static final int DRCP_AUTH_MUTUAL_ON_CLIENT_OK      = 0x00;
	/**
	 * MUTUAL_ON_CLIENT_OK is 0, the state with no flag bit set, so it can only be tested by
	 * equality; any value & 0 is 0.
	 */
	static final int DRCP_KRB_SPN                       = 0x01;
	
	
	/**
	 * SQL type codes are plain numbers, not bits, in two runs: 0x00–0x14 and 0x20–0x3B.
	 */
	static final int DRCP_SQL_TYPE_NULL             = 0x00;
	static final int DRCP_SQL_TYPE_BIGINT           = 0x01;
	static final int DRCP_SQL_TYPE_BINARY           = 0x02;
	static final int DRCP_SQL_TYPE_BIT              = 0x03;
	static final int DRCP_SQL_TYPE_CHAR             = 0x04;
	static final int DRCP_SQL_TYPE_DATE             = 0x05;
	static final int DRCP_SQL_TYPE_DECIMAL          = 0x06;
	static final int DRCP_SQL_TYPE_DOUBLE           = 0x07;
	static final int DRCP_SQL_TYPE_INTEGER          = 0x08;
	static final int DRCP_SQL_TYPE_REAL             = 0x09;
	static final int DRCP_SQL_TYPE_SMALLINT         = 0x0A;
	static final int DRCP_SQL_TYPE_TIME             = 0x0B;
	static final int DRCP_SQL_TYPE_TIMESTAMP        = 0x0C;
	static final int DRCP_SQL_TYPE_TINYINT          = 0x0D;
	static final int DRCP_SQL_TYPE_BLOB             = 0x0E;
	static final int DRCP_SQL_TYPE_BLOB_LOCATOR     = 0x0F;
	static final int DRCP_SQL_TYPE_CLOB             = 0x10;
	static final int DRCP_SQL_TYPE_CLOB_LOCATOR     = 0x11;
	static final int DRCP_SQL_TYPE_MEDIUMINT        = 0x12;
	static final int DRCP_SQL_TYPE_GUID             = 0x13;
	static final int DRCP_SQL_TYPE_SQLVARIANT       = 0x14;

	static final int DRCP_SQL_TYPE_BOOLEAN          = 0x20;
	static final int DRCP_SQL_TYPE_FLOAT            = 0x21;
	static final int DRCP_SQL_TYPE_IMAGE            = 0x22;
	static final int DRCP_SQL_TYPE_LONGVARBINARY    = 0x23;
	static final int DRCP_SQL_TYPE_LONGVARCHAR      = 0x24;
	static final int DRCP_SQL_TYPE_NUMERIC          = 0x25;
	static final int DRCP_SQL_TYPE_TEXT             = 0x26;
	static final int DRCP_SQL_TYPE_VARBINARY        = 0x27;
	static final int DRCP_SQL_TYPE_VARCHAR          = 0x28;
	
	static final int DRCP_SQL_TYPE_DBCLOB           = 0x29;
	static final int DRCP_SQL_TYPE_DBCLOB_LOCATOR   = 0x2A;
	static final int DRCP_SQL_TYPE_DECFLOAT         = 0x2B;
	static final int DRCP_SQL_TYPE_GRAPHIC          = 0x2C;
	static final int DRCP_SQL_TYPE_VARGRAPHIC       = 0x2D;
	static final int DRCP_SQL_TYPE_LONGVARGRAPHIC   = 0x2E;
	static final int DRCP_SQL_TYPE_NCHAR            = 0x2F;
	static final int DRCP_SQL_TYPE_NVARCHAR         = 0x30;
	static final int DRCP_SQL_TYPE_NTEXT            = 0x31;
	static final int DRCP_SQL_TYPE_XML              = 0x32;
	
	static final int DRCP_SQL_TYPE_MONEY            = 0x33;
	static final int DRCP_SQL_TYPE_SMALLMONEY       = 0x34;
	static final int DRCP_SQL_TYPE_DATETIME         = 0x35;
	static final int DRCP_SQL_TYPE_SMALLDATETIME    = 0x36;
	static final int DRCP_SQL_TYPE_UNICHAR          = 0x37;
	static final int DRCP_SQL_TYPE_UNIVARCHAR       = 0x38;
	static final int DRCP_SQL_TYPE_UNITEXT          = 0x39;
	static final int DRCP_SQL_TYPE_SERIAL           = 0x3A;
	static final int DRCP_SQL_TYPE_BIGSERIAL        = 0x3B;


	/**
	 * UNDEFINED 0x7F lies above both runs of type codes and is the largest value a signed Java
	 * byte holds.
	 */
	static final int DRCP_SQL_TYPE_UNDEFINED        = 0x7f;


	// XA transaction options
	static final int DRCP_XA_TM_NOFLAGS             = 0x0000;
	static final int DRCP_XA_TM_SUSPEND             = 0x0001;
	static final int DRCP_XA_TM_RESUME              = 0x0002;
	static final int DRCP_XA_TM_JOIN                = 0x0004;
	static final int DRCP_XA_TM_STARTRSCAN          = 0x0008;
	static final int DRCP_XA_TM_ENDRSCAN            = 0x0010;
	static final int DRCP_XA_TM_ONEPHASE            = 0x0020;
	static final int DRCP_XA_TM_SUCCESS             = 0x0040;
	static final int DRCP_XA_TM_FAIL                = 0x0080;


    // *************************************************************************************
	// responses - message types
	// *************************************************************************************
	static final int DRCP_RESPONSE_RC_SUCCESS      = 0x00;
	static final int DRCP_RESPONSE_RC_DBLB_ERROR   = 0x01;
	static final int DRCP_RESPONSE_RC_REQUEST_ERROR= 0x02;
	static final int DRCP_RESPONSE_RC_ACCESS_ERROR = 0x03;
	static final int DRCP_RESPONSE_RC_INVALID_ERROR= 0x04;
	static final int DRCP_RESPONSE_RC_UNAVAILABLE  = 0x05;
	static final int DRCP_RESPONSE_RC_IGNORED      = 0x06;

	
	/**
	 * Diagnostic types sit at 0xFC–0xFF, above the response message codes, which end at 0x34, and
	 * above the XA responses 0x80 and 0x81, so none of them share a number.
	 */
	static final int DRCP_RESPONSE_DIAG_WARNING    = 0xfc;
	static final int DRCP_RESPONSE_DIAG_ERROR      = 0xfd;
	static final int DRCP_RESPONSE_DIAG_XA         = 0xff;
	
	
	static final int DRCP_RESPONSE_GET_INFO             = 0x0C;  
	static final int DRCP_RESPONSE_AUTH_EXCHANGE        = 0x0D;
	                         
	// connection responses
	static final int DRCP_RESPONSE_SESSION_OPEN         = 0x10;
	static final int DRCP_RESPONSE_SESSION_OPTION       = 0x11;
	static final int DRCP_RESPONSE_SAVEPOINT_HANDLE     = 0x12;
	
	// response statement messages	
	static final int DRCP_RESPONSE_STATEMENT_HANDLE          = 0x20;
	static final int DRCP_RESPONSE_STATEMENT_OPTION          = 0x21;
	static final int DRCP_RESPONSE_QUERY_COMPLETED           = 0x22;
	static final int DRCP_RESPONSE_QUERY_SELECT_RESULT_INFO  = 0x23;
	static final int DRCP_RESPONSE_QUERY_UPDATE_RESULT_INFO  = 0x24;
	static final int DRCP_RESPONSE_QUERY_UPDATE_KEY_RESULT_INFO  = 0x25;
	static final int DRCP_RESPONSE_QUERY_OUTPUT_PARAM_INFO   = 0x26;
	static final int DRCP_RESPONSE_QUERY_RESULT_END          = 0x27;
	static final int DRCP_RESPONSE_PREPARE_STATEMENT_DATA    = 0x28;
	static final int DRCP_RESPONSE_PARAM_METADATA            = 0x29;
	static final int DRCP_RESPONSE_PARAM_STATUS_INFO         = 0x2F;
	static final int DRCP_RESPONSE_RESULT_SET_METADATA       = 0x30;
	static final int DRCP_RESPONSE_RESULT_SET_ROWDATA        = 0x31;
	static final int DRCP_RESPONSE_RESULT_SET_ENDDATA        = 0x32;
	static final int DRCP_RESPONSE_RESULT_SET_COLUMN_COUNT   = 0x33;

	static final int DRCP_RESPONSE_QUERY_CALL_RETURN_CODE    = 0x34;
	
	/** data metadata for result sets */
	static final int DRCP_RS_MODIFIER_AUTO_INCREMENT         = 0x01;
	static final int DRCP_RS_MODIFIER_CASE_SENSITIVE         = 0x02;
	static final int DRCP_RS_MODIFIER_CURRENCY               = 0x04;
	static final int DRCP_RS_MODIFIER_DEFINITELY_WRITABLE    = 0x08;
	static final int DRCP_RS_MODIFIER_NULLABLE_UNKNOWN       = 0x10;
	static final int DRCP_RS_MODIFIER_NULLABLE               = 0x20;
	static final int DRCP_RS_MODIFIER_READ_ONLY              = 0x40;
	static final int DRCP_RS_MODIFIER_SEARCHABLE             = 0x80;
	static final int DRCP_RS_MODIFIER_SIGNED                 = 0x100;


	static final int DRCP_RESPONSE_XA_TXN_READONLY           = 0x80;
	static final int DRCP_RESPONSE_XA_INDOUBT_TXN            = 0x81;

	/**
	 * XA result codes fall in three bands: 0x00–0x07, errors 0x10–0x17, and rollback reasons at
	 * multiples of 0x100 from 0x100 to 0x900. The rollback band leaves the low byte zero, so rc >>
	 * 8 gives 1–9; for example, RBTIMEOUT 0x700 >> 8 is 7.
	 */
	static final int DRCP_XA_RC_OK                  = 0x00;
	static final int DRCP_XA_RC_RDONLY              = 0x01;
	static final int DRCP_XA_RC_RETRY               = 0x02;
	static final int DRCP_XA_RC_HEURMIX             = 0x03;
	static final int DRCP_XA_RC_HEURRB              = 0x04;
	static final int DRCP_XA_RC_HEURCOM             = 0x05;
	static final int DRCP_XA_RC_HEURHAZ             = 0x06;
	static final int DRCP_XA_RC_NOMIGRATE           = 0x07;
	static final int DRCP_XA_RC_ERR_ASYNC           = 0x10;
	static final int DRCP_XA_RC_ERR_RMERR           = 0x11;
	static final int DRCP_XA_RC_ERR_NOTA            = 0x12;
	static final int DRCP_XA_RC_ERR_INVAL           = 0x13;
	static final int DRCP_XA_RC_ERR_PROTO           = 0x14;
	static final int DRCP_XA_RC_ERR_RMFAIL          = 0x15;
	static final int DRCP_XA_RC_ERR_DUPID           = 0x16;
	static final int DRCP_XA_RC_ERR_OUTSIDE         = 0x17;
	static final int DRCP_XA_RC_RBROLLBACK          = 0x100;
	static final int DRCP_XA_RC_RBCOMMFAIL          = 0x200;
	static final int DRCP_XA_RC_RBDEADLOCK          = 0x300;
	static final int DRCP_XA_RC_RBINTEGRITY         = 0x400;
	static final int DRCP_XA_RC_RBOTHER             = 0x500;
	static final int DRCP_XA_RC_RBPROTO             = 0x600;
	static final int DRCP_XA_RC_RBTIMEOUT           = 0x700;
	static final int DRCP_XA_RC_RBTRANSIENT         = 0x800;
	static final int DRCP_XA_RC_RBEND               = 0x900;

	
	/**
	 * Driver codes run from 0x01 to 0x05, with no 0 entry.
	 */
	static final int JDBC_DRIVER_PELDATEC        = 0x01;
	static final int JDBC_DRIVER_DB2_TYPE2    = 0x02;     // DB2 app driver
	static final int JDBC_DRIVER_DB2_JCC      = 0x03;
	static final int JDBC_DRIVER_DB2_JCC_TYPE2= 0x04;
	static final int JDBC_DRIVER_MSSQL        = 0x05;
}
