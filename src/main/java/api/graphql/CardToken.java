/*
 * Holds a single token string.
 */
package api.graphql;

public class CardToken {
    public String token;
}
