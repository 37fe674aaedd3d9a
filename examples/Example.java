/*
 * Runs the driver end to end through plain JDBC. The connection and a shared statement open in one
 * try-with-resources, so both close in reverse order even when a step throws.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Connects, creates a table, inserts two rows, selects and prints them, and closes. */
public class Example {
  public static void main(String[] args) throws SQLException {
    try (Connection c = DriverManager.getConnection("jdbc:peldatec://localhost:5344/demo", "sa", "pw");
        Statement s = c.createStatement()) {
      s.executeUpdate("CREATE TABLE greeting (id INTEGER, text VARCHAR(40))");
      // One prepared insert serves both rows. Ids come from the loop index plus one, so hello gets
      // 1 and world gets 2.
      try (PreparedStatement insert = c.prepareStatement("INSERT INTO greeting VALUES (?, ?)")) {
        String[] texts = { "hello", "world" };
        for (int i = 0; i < texts.length; i++) {
          insert.setInt(1, i + 1);
          insert.setString(2, texts[i]);
          insert.executeUpdate();
        }
      }
      try (ResultSet rs = s.executeQuery("SELECT id, text FROM greeting ORDER BY id")) {
        while (rs.next())
          System.out.println(rs.getInt(1) + " " + rs.getString(2));
      }
      s.executeUpdate("DROP TABLE greeting");
    }
  }
}
