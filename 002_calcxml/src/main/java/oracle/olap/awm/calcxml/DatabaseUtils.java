/*
 * Runs a SQL query through a PreparedStatement, binding any given strings to its parameters in
 * order. Each result row comes back as a list of column values, in column order.
 */
package oracle.olap.awm.calcxml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs queries and gives their rows as lists of column values.
 */
public class DatabaseUtils {

    public static List ExecuteSQL(Connection conn, String sql) throws SQLException {
        // No values are bound, so the SQL must contain no "?" markers.
        return execute(conn, sql, new String[0]);
    }

    /**
     * Runs a query with one bound value.
     */
    public static List ExecuteSQL(Connection conn, String sql, String value) throws SQLException {
        return execute(conn, sql, new String[] {value});
    }

    private static List execute(Connection conn, String sql, String[] values) throws SQLException {
        List rows = new ArrayList();
        try (PreparedStatement st = conn.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters count from 1, so values[0] fills the first "?".
                st.setString(i + 1, values[i]);
            }
            try (ResultSet rs = st.executeQuery()) {
                // Column count is read once from the result metadata and reused for every row.
                int columns = rs.getMetaData().getColumnCount();
                while (rs.next()) {
                    List row = new ArrayList();
                    for (int c = 1; c <= columns; c++) {
                        // getObject keeps each column's JDBC type; an SQL NULL becomes a null
                        // element.
                        row.add(rs.getObject(c));
                    }
                    rows.add(row);
                }
            }
        }
        // Both try blocks close the result set and statement even when an exception escapes; the
        // connection stays open for the caller.
        return rows;
    }
}
