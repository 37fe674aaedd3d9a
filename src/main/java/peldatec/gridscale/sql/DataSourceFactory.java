/*
 * Rebuilds a DataSource from a naming Reference when a JNDI lookup resolves one. getObjectInstance
 * accepts only References that name one of three class names, and it creates that class by
 * reflection. It then copies each address that has content into the matching setter, using the
 * keys that DataSource.getReference writes.
 */
package peldatec.gridscale.sql;

import java.util.Hashtable;

import javax.naming.RefAddr;
import javax.naming.Reference;

public class DataSourceFactory implements javax.naming.spi.ObjectFactory
{
    public Object getObjectInstance(Object obj, javax.naming.Name name, javax.naming.Context nameCtx, Hashtable environment)
    {
        DataSource ds = null;

        // Non-Reference objects and unknown class names both yield null, which is how a JNDI
        // object factory signals that it cannot handle the object.
        if(obj == null || !(obj instanceof Reference))
        {
            return null;
        }

        Reference ref = (Reference)obj;

        String className = ref.getClassName();

        if(className != null && (className.equals("peldatec.gridscale.sql.DataSource") || className.equals("peldatec.gridscale.sql.ConnectionPoolDataSource") || className.equals("peldatec.gridscale.sql.XADataSource")))
        {
            try
            {
                // The named class must be assignable to DataSource; a failed cast or instantiation
                // is caught and rethrown unchecked.
                ds = (DataSource)Class.forName(className).newInstance();
            }
            catch(Exception e)
            {
                throw new RuntimeException("Unable to instantiate datasource " + className + ": " + e);
            }
        }

        if(ds != null)
        {
            RefAddr ra;

            // An address that is missing or has no content leaves the instance's default in place,
            // such as port 5344.
            ra = ref.get("dataSourceName");

            if(ra != null && ra.getContent() != null)
            {
                ds.setDataSourceName((String)ra.getContent());
            }

            ra = ref.get("description");

            if(ra != null && ra.getContent() != null)
            {
                ds.setDescription((String)ra.getContent());
            }

            ra = ref.get("serverName");

            if(ra != null && ra.getContent() != null)
            {
                ds.setServerName((String)ra.getContent());
            }

            ra = ref.get("portNumber");

            if(ra != null && ra.getContent() != null)
            {
                // Parsed outside the try block, so a non-numeric value throws
                // NumberFormatException from this method.
                ds.setPortNumber(Integer.parseInt((String)ra.getContent()));
            }

            ra = ref.get("databaseName");

            if(ra != null && ra.getContent() != null)
            {
                ds.setDatabaseName((String)ra.getContent());
            }

            ra = ref.get("user");

            if(ra != null && ra.getContent() != null)
            {
                ds.setUser((String)ra.getContent());
            }

            ra = ref.get("password");

            if(ra != null && ra.getContent() != null)
            {
                ds.setPassword((String)ra.getContent());
            }

            ra = ref.get("securitymechanism");

            if(ra != null && ra.getContent() != null)
            {
                ds.setSecurityMechanism((String)ra.getContent());
            }

            ra = ref.get("url");

            // A stored URL makes the rebuilt instance return it instead of a generated one.
            if(ra != null && ra.getContent() != null)
            {
                ds.setUrl((String)ra.getContent());
            }
        }

        return ds;
    }
}
