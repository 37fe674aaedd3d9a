package peldatec.gridscale.sql;

import java.sql.SQLException;

import peldatec.gridscale.drcp.DRCPConstants;

/**
 * Per-parameter state for a statement; every array slot is filled in the constructor, so entries
 * are never null, and public methods take 1-based indexes.
 */
public class ParameterMetaData implements java.sql.ParameterMetaData, DRCPConstants {
    
    // Attributs
    protected Statement                parentStatement;
    protected DRCPParameterInfo[]      parameterData;
    protected boolean                  isDbMetaDataLoaded;
    
    /** Constructeur ***********************************************************/
    protected ParameterMetaData(Statement stmt,int parameterCount) throws SQLException
    {
        // Each slot starts with mode 0, meaning "not yet defined", which defineParameterType
        // relies on to detect a first definition.
        DRCPParameterInfo parameterInfo;
        
        // Sauver la propriete
        parentStatement = stmt;
        
        // Creer le tableau de parametres
        parameterData = new DRCPParameterInfo[parameterCount];

        // Initialiser
        for (int i = 0;i < parameterCount;i++) {
            parameterInfo = new DRCPParameterInfo();
            
            parameterInfo.name = null;
            parameterInfo.definedName = null;
            parameterInfo.mode = java.sql.ParameterMetaData.parameterModeUnknown;
            parameterInfo.precision = 0;
            parameterInfo.scale = 0;
            parameterInfo.type = null;
            
            // Info de la base
            
            parameterInfo.dbPrecision = 0;
            parameterInfo.dbScale = 0;
            parameterInfo.dbType = null;
            parameterInfo.dbModifier = 0;
            
            parameterData[i] = parameterInfo;
        }
        
        // Initialiser
        isDbMetaDataLoaded = false;
    }
    
    /** Validation     *********************************************************/
    protected void checkParameterIndex(int paramIndex) throws SQLException
    {
        // Verifier le statut
        parentStatement.checkAvailability(false);
         
        // Verifier l'index
        if (paramIndex < 1 || paramIndex > parameterData.length) {
            // Valid indexes run from 1 to the parameter count; with zero parameters, every index
            // is rejected.
            parentStatement.persona.throwFmtSQLException("statement.invalidParameterIndex",
            new Object[] {String.valueOf(paramIndex)});
        }
    }
    
    /**
     * An inputCheck of true accepts IN or INOUT modes, and false accepts OUT or INOUT, so an
     * undefined slot (mode 0) fails either way.
     */
    protected void checkParameterIndex(int paramIndex,boolean inputCheck) throws SQLException
    {
        // Verifier l'index
        checkParameterIndex(paramIndex);
        
        // The index check above must run first, or this zero-based lookup could go out of bounds.
        int parameterMode = parameterData[paramIndex - 1].mode;
        
        // Verifier le type 
        if (inputCheck) {
            if (parameterMode != java.sql.ParameterMetaData.parameterModeIn
             && parameterMode != java.sql.ParameterMetaData.parameterModeInOut) {
                parentStatement.persona.throwFmtSQLException("statement.notInputParameter",
                new Object[]{String.valueOf(paramIndex)});
            }
        } else {
            if (parameterMode != java.sql.ParameterMetaData.parameterModeOut
                && parameterMode != java.sql.ParameterMetaData.parameterModeInOut) {
                parentStatement.persona.throwFmtSQLException("statement.notOutputParameter",
                new Object[]{String.valueOf(paramIndex)});
            }
        }
    }
    
    /** Methode qui efface les parametres      *************************************/
    protected void clearParameters()
    {
        // Parcourir les parametres
        for (int i = 0;i < parameterData.length;i++) {
            // Only user-defined fields are reset; the db* fields and isDbMetaDataLoaded are left
            // as they are.
            parameterData[i].name = null;
            parameterData[i].definedName = null;
            parameterData[i].mode = java.sql.ParameterMetaData.parameterModeUnknown;
            parameterData[i].precision = 0;
            parameterData[i].scale = 0;
            parameterData[i].type = null;
        }
    }
    
    /** Methode qui force le type      *****************************************/
    protected Object defineParameterType(int paramIndex,int sqlType,boolean isSetMethod,Object inputObj) throws SQLException
    {
        // Le parametre n`a pas ete deja defini ?
        if (parameterData[paramIndex].mode == java.sql.ParameterMetaData.parameterModeUnknown) {
            // Pas encore defini (type determine)
            if (isSetMethod) {
                // A first set call makes the parameter IN, and a first register call makes it OUT;
                // the type is fixed at the same time, so a nonzero mode implies a non-null type.
                parameterData[paramIndex].mode = java.sql.ParameterMetaData.parameterModeIn;
            } else {
                parameterData[paramIndex].mode = java.sql.ParameterMetaData.parameterModeOut;
            }
            parameterData[paramIndex].type = DRCPType.getTypeInstance(parentStatement.persona,sqlType);
        } else {
            // Le parametre a deja ete defini
            // Parametre  d`entree
            if (isSetMethod) {
                // Le mode etait out ?  Mettre a jour le tout 
                if (parameterData[paramIndex].mode == java.sql.ParameterMetaData.parameterModeOut) {
                    // A set call after an OUT registration promotes the parameter to INOUT, and
                    // the type from the set call replaces the registered one.
                    parameterData[paramIndex].mode = java.sql.ParameterMetaData.parameterModeInOut;
                }
                parameterData[paramIndex].type = DRCPType.getTypeInstance(parentStatement.persona,sqlType);
                
            } else {
                // Parametre de sortie 
                // Le mode etait in ?  Mettre a jour le tout 
                if (parameterData[paramIndex].mode == java.sql.ParameterMetaData.parameterModeIn) {
                    // An output registration after a set promotes the parameter to INOUT but keeps
                    // the type chosen by the set call.
                    parameterData[paramIndex].mode = java.sql.ParameterMetaData.parameterModeInOut;
                }
            }
        }
        
        // Faire une conversion d`objet si necessaire
        if (inputObj != null) {
            // Conversion uses the type now stored for the slot, so a later set call converts with
            // its own sqlType. A null input is returned unchanged.
            inputObj = parameterData[paramIndex].type.convertObject(parentStatement,inputObj);
        } 
        
        // Retourner l`objet en entree
        return inputObj;
    }
    
    /**  Implementation de la classe ParameterMetaData         **************/
    public String getParameterClassName(int i) throws SQLException 
    {
         // Verifier le index
         checkParameterIndex(i);
         
         // Le type est connu 
         if (parameterData[i -1].type != null) {
             // A type defined by set or register takes priority; otherwise the value comes from
             // database metadata. The same rule applies to the other getters below.
             return parameterData[i -1].type.getClassName();
         } else {
             // Acceder a la table de type
             return parameterData[i -1].dbType.getClassName();
         }
    }
    
    public int getParameterCount() throws SQLException 
    {
        // Retourner le nombre de parametres
        return parameterData.length;        
    }
    
    public int getParameterMode(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
        
        // Retourner le mode du parametre
        return parameterData[i -1].mode;  
    }
    
    public int getParameterType(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
                
        if (parameterData[i -1].type != null) {
            return parameterData[i -1].type.getSQLType();
        } else {
            // Acceder a la table de type
            return parameterData[i -1].dbType.getSQLType();
        }
    }
    
    public String getParameterTypeName(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
            
        if (parameterData[i -1].type != null) {
            return parameterData[i -1].type.getTypeName();
        } else {
            // Acceder a la table de type
            return parameterData[i -1].dbType.getTypeName();
        }
    }
    
    public int getPrecision(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
        
        // Retourner la precision
        if (parameterData[i -1].type != null) {
            // Precision and scale follow the same choice as the type: user fields when a type is
            // defined, db fields otherwise.
            return parameterData[i -1].precision;
        } else {
            // Acceder a la table de type
            return parameterData[i -1].dbPrecision;
        }

    }
    
    public int getScale(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
            
        // Retourner l`echelle
        if (parameterData[i -1].type != null) {
            return parameterData[i -1].scale;
        } else {
            // Acceder a la table de type
            return parameterData[i -1].dbScale;
        }
    }
    
    /**
     * Bit 0x10 is tested before 0x20, so when both are set, the result is
     * parameterNullableUnknown. When neither is set, the result is parameterNoNulls.
     */
    public int isNullable(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
        
        // Bits de modificateur fournis par la base
        if ((parameterData[i -1].dbModifier & 0x10) != 0) {
            return  java.sql.ParameterMetaData.parameterNullableUnknown;
        } else {
            if ((parameterData[i -1].dbModifier & 0x20) != 0) {
                return  java.sql.ParameterMetaData.parameterNullable;
            } else {
                return  java.sql.ParameterMetaData.parameterNoNulls;
            }
        }
    }
    
    public boolean isSigned(int i) throws SQLException 
    {
        // Verifier le index
        checkParameterIndex(i);
        
        // Only the db modifier is consulted here; a user-defined type does not affect the result.
        return (parameterData[i -1].dbModifier & 0x100) != 0;
    }

  /* JDBC 4.x members: only unwrap and isWrapperFor do more than refuse. */

  public <T> T unwrap(Class<T> iface) throws SQLException {
    return SQLErrors.unwrap(this, iface);
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    return iface.isInstance(this);
  }
}
