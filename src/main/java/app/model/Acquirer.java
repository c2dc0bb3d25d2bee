/*
 * Holds one acquirer code as a boxed Integer, so it may be null.
 */
package app.model;

public class Acquirer {
    public Integer codigo_adquirente;

}
