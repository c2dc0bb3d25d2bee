/*
 * Context wrapper that also keeps the wrapped context and a default title read from a string
 * resource at construction; this class does not assign notificationManager.
 */
package app.ui.dialog;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

import br.com.bravalin.nadapay.R;

public class AppNotificationContext extends ContextWrapper
{
    public Context context;
    public NotificationManager notificationManager;
    public String defaultTitle = "";

    public AppNotificationContext(Context context) {
        super(context);
        this.context = context;
        defaultTitle = context.getString(R.string.geral);
    }
}
