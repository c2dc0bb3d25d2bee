/*
 * Adds nothing to AppServices; the profile presenter reads its daoSession through it.
 */
package app.ui.profile;

import app.ui.base.AppServices;

public class ProfileMenuDataSource extends AppServices {

}
