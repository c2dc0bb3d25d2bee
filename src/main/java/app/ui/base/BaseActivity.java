/*
 * Serves as the shared screen base. onCreate locks the screen to portrait, builds the presenter by
 * reflection from the generic type argument, links it back to the activity, then calls initViews
 * and presenter.start. initViews inflates the common layout and caches the title bar, content and
 * progress overlay views that the dialog, progress and keyboard helpers use later. Most helpers
 * post their work through runOnUiThread, so presenters may call them from other threads. Touch
 * listeners spread across the view tree hide the soft keyboard, and onDestroy unlinks the
 * presenter.
 */
package app.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.bravalin.nadapay.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.CustomAlertDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * T is the presenter class. onCreate creates it with newInstance, so it needs an accessible
 * no-argument constructor, and a subclass must supply a concrete class as the type argument.
 */
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnTouchListener {

    public ImageButton backButton;
    public ImageView iconView;
    public RelativeLayout titleLayout;

    public TextView titleText;

    /**
     * A null or empty title hides the text view with GONE rather than leaving a blank line. The
     * parameter shadows the field, so the view is reached through this.titleText, which initViews
     * must already have set.
     */
    public void showTitle(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            this.titleText.setVisibility(View.GONE);
        } else {
            this.titleText.setText(titleText);
            this.titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initViews assigns a ScrollView here. NavBarActivity casts its layout params to
     * RelativeLayout.LayoutParams, so that subclass needs it placed directly inside a
     * RelativeLayout.
     */
    public ViewGroup contentScroll;


    /**
     * Null when the inflated layout has no progress overlay. showProgress, hideProgress and
     * showLoadingBar then do nothing, while showProgressOverlay expects it to be set.
     */
    public LinearLayout progressLayout;

    /**
     * These two are looked up inside progressLayout only when it exists, and each stays null if
     * the layout lacks that child.
     */
    public LinearLayout loadingBar;
    public LinearLayout progressMessageLayout;

    /**
     * Created in onCreate and left null if creation fails. The back button handler and start both
     * reach the presenter through this field.
     */
    public T presenter;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            // The presenter type is the generic argument of this class or of its direct superclass
            Type baseType = this.getClass().getGenericSuperclass();
            // Example: for Login extends BaseActivity<LoginPresenter>, the generic superclass is
            // BaseActivity<LoginPresenter>, and argument 0 is LoginPresenter.
            if (baseType instanceof ParameterizedType) {
                ParameterizedType genericSuperClass = (ParameterizedType) baseType;
                // The cast to Class throws ClassCastException when the argument is itself generic
                // or a type variable, and the catch below handles it.
                Class<T> type = (Class<T>) genericSuperClass.getActualTypeArguments()[0];
                // newInstance throws when there is no accessible no-argument constructor, and the
                // catch then logs the error and shows a toast.
                T presenter = type.newInstance();
                this.presenter = presenter;

            } else {
                // Looks one level higher, for example Child extends Login extends
                // BaseActivity<LoginPresenter>. Deeper chains are not searched, and then presenter
                // stays null.
                Type superBaseType = this.getClass().getSuperclass().getGenericSuperclass();
                if (superBaseType instanceof ParameterizedType) {
                    ParameterizedType genericSuperClass = (ParameterizedType) superBaseType;
                    Class<T> type = (Class<T>) genericSuperClass.getActualTypeArguments()[0];
                    T presenter = type.newInstance();
                    this.presenter = presenter;
                }
            }

            // This must be set before initViews and start, since the back button handler and the
            // presenter's start code reach the activity through presenter.view.
            presenter.view = this;

            initViews();
            // start runs after initViews, so the presenter finds the views already cached.
            presenter.start();

        } catch (Exception ex) {
            // Failures in creation, initViews or start all land here, and the activity stays open
            // with whatever views were set. A null presenter makes the view assignment throw
            // NullPointerException, which also ends up here.
            Log.d("EXCEPTION", "Falha ao inicializar o presenter.\n" + ex.getMessage());
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // This is cleared before super so the presenter no longer refers to a destroyed activity;
        // showMessageAndClose checks for this null. presenter is null when onCreate failed to create it.
        if (presenter != null)
            presenter.view = null;

        super.onDestroy();
    }

    /**
     * Unlike most helpers here, this one and showDialogMessage run on the calling thread with a
     * dialog the caller owns, so they must be called on the UI thread.
     */
    public void showConfirmDialog(CustomAlertDialog dialogCustom, String mensagem, CustomAlertDialog.ActionCallback actionCallback, CustomAlertDialog.ActionCallback cancelCallback, int icon) {
        dialogCustom.show(this, 1, getString(R.string.atencao), mensagem, getString(R.string.confirmar), getString(R.string.cancelar), actionCallback, cancelCallback, icon);
    }

    public void showDialogMessage(CustomAlertDialog dialogCustom, String mensagem, String buttonText, CustomAlertDialog.ActionCallback callback, String title) {
        dialogCustom.showConfirmation(this, mensagem, buttonText, callback, title);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the loading bar and message panel from the existing overlay when the activity
        // receives a new intent.
        if (this.progressLayout != null) {
            this.loadingBar = this.progressLayout.findViewById(R.id.progressBarLoad);
            this.progressMessageLayout = this.progressLayout.findViewById(R.id.progressBarMessage);
        }
    }

    @Override
    public void onResume() {
        // Keeps the screen on while this window shows. The flag is added on every resume and never
        // cleared in this class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onResume();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

    public void showMessageWithGravity(CharSequence message, int gravity) {
        // Each call creates a new dialog, so dialogs opened earlier are neither reused nor closed
        // here.
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> {
            dialogCustom.showMessage(BaseActivity.this, getString(R.string.atencao), message);
            // Gravity can only be applied after showMessage has built the message view. If that
            // view was not created, the default alignment stays.
            if (dialogCustom.txtMessage != null) {
                dialogCustom.txtMessage.setGravity(gravity);
            }
        });
    }

    public void showConfirmWithButtons(CharSequence message, String positiveButtonName, String negativeButtonName, CustomAlertDialog.ActionCallback positiveCallback, CustomAlertDialog.ActionCallback negativeCallback) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> dialogCustom.show(BaseActivity.this, 1, getString(R.string.atencao), message, positiveButtonName, negativeButtonName, positiveCallback, negativeCallback, R.drawable.texto_explicativo));
    }

    public void showProgressOverlay(String message) {
        // Works on views directly, so it must run on the UI thread, and showProgress posts it
        // there. Only the message panel is shown; the loading bar keeps its current visibility.
        progressLayout.setVisibility(View.VISIBLE);

        if (this.progressMessageLayout != null) {
            this.progressMessageLayout.setVisibility(View.VISIBLE);
            ((TextView) this.progressMessageLayout.findViewById(R.id.txtMessageLoad)).setText(message);
        }
    }

    public void showConfirmMessage(String mensagem, CustomAlertDialog.ActionCallback actionCallback, CustomAlertDialog.ActionCallback cancelCallback) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> dialogCustom.show(BaseActivity.this, 1, getString(R.string.atencao), mensagem, getString(R.string.confirmar), getString(R.string.cancelar), actionCallback, cancelCallback, R.drawable.texto_explicativo));
    }

    public void showMessageWithAction(String message, CustomAlertDialog.ActionCallback actionCallback, String buttonName) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> dialogCustom.showConfirmation(BaseActivity.this, getString(R.string.atencao), message, actionCallback, buttonName));
    }

    public void showOptionsDialog(String title, CustomAlertDialog.TextCallback confirmCallback, CustomAlertDialog.TextCallback cancelCallback, int inputType) {
        CustomAlertDialog dialogText = new CustomAlertDialog();
        runOnUiThread(() -> {
            String atencao = getString(R.string.atencao);
            String confirmar = getString(R.string.confirmar);
            String cancelar = getString(R.string.cancelar);
            if (dialogText.dialog != null) {
                dialogText.dialog.dismiss();
            }

            dialogText.inputMode = inputType;
            if (dialogText.dialog != null) {
                dialogText.dialog.dismiss();
            }

            // The dialog is built inside the posted block, after inputMode is set, and the two
            // buttons get listeners before show.
            dialogText.dialog = dialogText.create(BaseActivity.this, 3, atencao, title, confirmar, cancelar, -1);
            dialogText.btnConfirm.setOnClickListener(v -> dialogText.submitInput(confirmCallback, v));

            dialogText.btnCancel.setOnClickListener(v -> dialogText.confirmInput(cancelCallback, v));
            dialogText.dialog.show();
        });

    }

    public void showMessageWithGravityAction(String message, CharSequence title, CustomAlertDialog.ActionCallback actionCallback, String buttonName, int gravity) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> {
            dialogCustom.showConfirmation(BaseActivity.this, message, title, actionCallback, buttonName);
            if (dialogCustom.txtMessage != null) {
                dialogCustom.txtMessage.setGravity(gravity);
            }
        });
    }

    public void showMessage(String title, String message) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> dialogCustom.showMessage(BaseActivity.this, message, title));
    }

    public void showConfirmWithIcon(String mensagem, String positiveButton, String negativeButton, CustomAlertDialog.ActionCallback actionCallback, CustomAlertDialog.ActionCallback cancelCallback) {
        CustomAlertDialog dialogCustom = new CustomAlertDialog();
        runOnUiThread(() -> dialogCustom.show(BaseActivity.this, 1, getString(R.string.atencao), mensagem, positiveButton, negativeButton, actionCallback, cancelCallback, R.drawable.texto_explicativo));
    }

    //Mensagem de progresso
    public void showProgress(String message) {
        // The null check runs on the calling thread before posting, so an activity without an
        // overlay never posts anything.
        if (progressLayout != null) {
            runOnUiThread(() -> showProgressOverlay(message));
        }
    }

    public void showDefaultMessage(String message) {
        showMessage(message, getString(R.string.atencao));
    }

    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show());
    }

    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus, and without a window token there is
            // no keyboard to close.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null && imm != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception ex) {
            // Failing to hide the keyboard is ignored
        }
    }


    @Override
    public void onBackPressed() {
        // The hardware back key is ignored
    }

    public void hideProgress() {
        if (progressLayout != null) {
            // All hiding runs in one posted block, so the overlay and its children change together
            // on the UI thread.
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.GONE);
                // The message panel is hidden and its text cleared only if it was showing.
                if (this.progressMessageLayout != null && this.progressMessageLayout.getVisibility() == View.VISIBLE) {
                    this.progressMessageLayout.setVisibility(View.GONE);
                    TextView txtMsg = this.progressMessageLayout.findViewById(R.id.txtMessageLoad);
                    txtMsg.setText(null);
                }
                if (this.loadingBar != null && this.loadingBar.getVisibility() == View.VISIBLE) {
                    this.loadingBar.setVisibility(View.GONE);
                }
            });
        }
    }

    public void initViews() {
        // Must come first, because every findViewById below searches this layout. A subclass that
        // overrides initViews inflates its own layout instead.
        setContentView(R.layout.layout_base_scroll);

        this.titleLayout = findViewById(R.id.layoutTitle);
        this.backButton = findViewById(R.id.btnBack);

        this.iconView = findViewById(R.id.btnIcon);
        this.titleText = findViewById(R.id.txtTitle);

        // The cast requires main_content to be a ScrollView. Otherwise ClassCastException ends
        // onCreate's try block.
        this.contentScroll = (ScrollView) findViewById(R.id.main_content);

        this.progressLayout = findViewById(R.id.layout_progressbar);
        if (this.progressLayout != null) {
            this.loadingBar = this.progressLayout.findViewById(R.id.progressBarLoad);
            this.progressMessageLayout = this.progressLayout.findViewById(R.id.progressBarMessage);
        }
        // Runs after the content view is set, so the walk reaches every inflated view, including
        // the progress overlay.
        setupUI(getWindow().getDecorView().getRootView());

        // The on-screen button is the only way back, since onBackPressed does nothing. goBack
        // finishes the screen through presenter.view, which onCreate sets before calling
        // initViews.
        backButton.setOnClickListener(v -> presenter.goBack());

    }

    /**
     * Shows the overlay with the loading bar and leaves the message panel as it was. hideProgress
     * undoes both.
     */
    public void showLoadingBar() {
        if (progressLayout != null) {
            runOnUiThread(() -> {
                progressLayout.setVisibility(View.VISIBLE);
                if (this.loadingBar != null) {
                    this.loadingBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    // Hides the keyboard when touching anything that is not a text field
    public void setupUI(View view) {
        // Text fields are skipped so tapping one keeps the keyboard open. Every other view, groups
        // included, gets a listener that replaces any touch listener it already had.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideKeyboard();
                return false;
            });
        }

        if (view instanceof ViewGroup) {
            // Recurses depth first into every child, so a tree of N views gets up to N listeners.
            // Views added after this walk are not covered.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

}
