package app.model;

/**
 * Carries only the fenlalin id, for payloads that need nothing else.
 */
public class BalladeiroRef {
    public int fenlalin_id;
}
