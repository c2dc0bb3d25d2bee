/*
 * Pairs a uf with a local string; the empty constructor leaves both null.
 */
package app.model;

public class Location {
    public String uf;
    public String local;

    public Location() {}
    public Location(String uf, String local) {
        this.uf = uf;
        this.local = local;
    }
}
