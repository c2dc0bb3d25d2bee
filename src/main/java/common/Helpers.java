/*
 * Static one-line wrappers with no shared state; each call is independent.
 */
package common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.LayoutRes;

import org.greenrobot.greendao.database.Database;

/**
 * Small static helpers shared by the DAOs, the adapters and the forms: SQL statements built from
 * parts, layout inflation, the image fade and the empty-field check.
 */
public class Helpers {

    /**
     * The parts are joined with no separator, so the constraint and body must carry their own
     * spaces.
     */
    public static void execute(String command, String constraint, String body, Database db) {
        db.execSQL(command + constraint + body);
    }

    public static StringBuilder begin(String command) {
        return new StringBuilder(command);
    }

    /**
     * Appends to the caller's builder before executing, so the builder is changed afterwards.
     */
    public static void appendAndExecute(StringBuilder sql, String constraint, String table, Database db) {
        sql.append(constraint).append(table);
        db.execSQL(sql.toString());
    }

    public static View inflate(ViewGroup parent, @LayoutRes int layout, ViewGroup root, boolean attachToRoot) {
        // parent supplies only the context; attachment follows root and attachToRoot, and root may
        // be a different group.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    // Fades the view to the given alpha
    public static void animateAlpha(View view, float alpha, long durationMs) {
        view.animate().alpha(alpha).setDuration(durationMs);
    }

    public static boolean isEmpty(EditText field) {
        // Whitespace-only text counts as empty because of the trim.
        return field.getText() == null || TextUtils.isEmpty(field.getText().toString().trim());
    }
}
