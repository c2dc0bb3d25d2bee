package app.ui.profile;

import app.ui.base2.AppServices;

/**
 * Adds nothing to AppServices; the presenter reaches daoSession through it.
 */
public class ProfileMenuDataSource extends AppServices {

}
