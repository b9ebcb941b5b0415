/*
 * Non-instantiable holder of lowercase string constants that name column types, such as integer,
 * boolean, text, set, blob and real; callers match against these exact strings.
 */
package app.schema;

public class ColumnType {
    private ColumnType() {
    }

    public static final String INTEGER = "integer"; //int
    public static final String BOOLEAN = "boolean"; //bool
    public static final String FLOAT = "float";
    public static final String LONG = "long";

    public static final String TEXT = "text";
    public static final String SET = "set";
    public static final String BLOB = "blob";

    public static final String REAL = "real";

}
