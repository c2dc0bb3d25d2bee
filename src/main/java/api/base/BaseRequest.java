/*
 * Base for request bodies: each new instance sets platform code 1 and an application version
 * number taken from the installed package's version name, so every subclass sends both fields.
 */
package api.base;

import android.content.Context;
import android.content.pm.PackageManager;

import br.com.bravalin.nadapay.App;

public class BaseRequest {

    public int plataforma = 1;
    public int versao_aplicacao;

    public BaseRequest() {

        Context context = App.instance
                .getBaseContext();

        int version = 0;

        try {

            // For example, a version name of "1.2.3" becomes 123, and "2.0 beta" keeps its letters
            // after the spaces are stripped.
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;

            // version name with dots and spaces removed, read as a number
            version = Integer.valueOf(versionName
                    .replace(".", "")
                    .replace(" ", ""));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup fails, the version left here is 0.
        this.versao_aplicacao = version;
    }
}
