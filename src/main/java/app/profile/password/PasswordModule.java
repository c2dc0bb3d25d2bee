package app.profile.password;

import app.ui.base.ServiceHolder;

/**
 * Adds nothing to ServiceHolder, so it serves only as a distinct type.
 */
public class PasswordModule extends ServiceHolder {
}
