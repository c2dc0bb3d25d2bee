/*
 * Has no members of its own beyond what ServiceHolder provides.
 */
package app.profile.base;

import app.ui.base.ServiceHolder;

public class ProfileModule extends ServiceHolder {
}
