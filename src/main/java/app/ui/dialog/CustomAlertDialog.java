/*
 * Builds and shows a full-screen alert dialog from the custom_alert layout, where a numeric type
 * chooses which of its title, icon, loader, input and cancel button appear. create inflates the
 * layout, stores its views in the public fields and returns the dialog. show calls create, wires
 * both buttons to run an optional action and then dismiss, and keeps the result in dialog. Each
 * create replaces the view fields, so confirmInput, submitInput and the button listeners act on
 * the most recently created dialog.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.bravalin.nadapay.R;

import app.util.PhoneMaskWatcher;

public class CustomAlertDialog
{
    /**
     * These view fields are reassigned on every create call and stay null until the first one.
     */
    public View dialogView;
    public ProgressBar pgbLoader;
    /**
     * Only show assigns this field. The old dialog is dismissed before a new one replaces it, and
     * the field is read again when a button is clicked.
     */
    public android.app.AlertDialog dialog=null;
    public TextView txtTitle, txtMessage;
    public android.widget.EditText edtInput;
    public android.widget.Button btnConfirm,btnCancel;
    public android.widget.ImageView imgIcon;

    /**
     * Passes the input text to the callback and then dismisses; with a null callback it only
     * dismisses. Calling this before any create throws, because edtInput is still null.
     */
    public void confirmInput(final TextCallback callback,View view)
    {
        if(callback==null)
        {
            if(dialog!=null)
            {
                dialog.dismiss();
            }
        }
        else
        {
            callback.onTextEntered(edtInput.getText().toString());
            if(dialog!=null)
            {
                dialog.dismiss();
            }
        }
    }

    /**
     * Behaves the same as confirmInput: the text goes to the callback first, and the dismissal
     * follows either way.
     */
    public void submitInput(final TextCallback callback,View view)
    {
        if(callback==null)
        {
            if(dialog!=null)
            {
                dialog.dismiss();
            }
        }
        else
        {
            callback.onTextEntered(edtInput.getText().toString());
            if(dialog!=null)
            {
                dialog.dismiss();
            }
        }
    }

    // Input variant for type 3 dialogs: 31 = numeric password of up to 4 digits, 33 = masked text;
    // any other value leaves the input field unconfigured
    public int inputMode=32;

    public interface TextCallback
    {
        void onTextEntered(String s);
    }

    public interface ActionCallback
    {
        void onAction();
    }

    /**
     * Type chooses a preset: 1 confirmation, 2 loading spinner, 3 text input, 4 attention with a
     * fixed icon, 5 and 6 single button, and any other value a plain message. The arguments then
     * override the presets: null or empty strings keep the layout or preset text, and icon -1
     * keeps the current drawable.
     */
    public final android.app.AlertDialog create(Activity activity,int type,String title,
                                           CharSequence msg,String okMsg,String cancelMsg,
                                           int icon)
    {
        LayoutInflater inflater= activity.getLayoutInflater();
        dialogView =  inflater.inflate(R.layout.custom_alert, null);
        // The full-screen Material theme, the minimum sizes and the MATCH_PARENT window set below
        // together make the dialog cover the whole screen.
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity,
                android.R.style.Theme_Material_NoActionBar_Fullscreen);
        alert.setView(dialogView);
        txtTitle = dialogView.findViewById(R.id.txtTitle);
        imgIcon= dialogView.findViewById(R.id.imgIcon);
        pgbLoader= dialogView.findViewById(R.id.pgbLoader);
        txtMessage= dialogView.findViewById(R.id.txtMessage);
        edtInput= dialogView.findViewById(R.id.txtInput);
        btnConfirm=dialogView.findViewById(R.id.btnConfirm);
        btnCancel=dialogView.findViewById(R.id.btnCancel);

        switch (type)
        {
            // Loading preset: fixed title and message, spinner shown, icon and input hidden. A
            // non-empty msg below still replaces the message.
            case 2:
                    txtTitle.setText(activity.getText(R.string.aguarde));
                    txtMessage.setText(activity.getText(R.string.carregando));
                    imgIcon.setVisibility(View.GONE);
                    edtInput.setVisibility(View.GONE);
                    pgbLoader.setVisibility(View.VISIBLE);
                break;
            case 3:
                imgIcon.setVisibility(View.GONE);
                edtInput.setVisibility(View.VISIBLE);
                pgbLoader.setVisibility(View.GONE);
                // inputMode is read here, so it must be set before create for the password or
                // masked variant to apply.
                if (inputMode == 31)
                {
                    edtInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    InputFilter[] filtersArray = new InputFilter[1];
                    filtersArray[0] = new InputFilter.LengthFilter(4);
                    edtInput.setFilters(filtersArray);
                    // The watcher is handed btnConfirm, which is disabled and dimmed to 0.3 alpha
                    // after this branch.
                    edtInput.addTextChangedListener(new InputWatcher(3,btnConfirm));
                }
                else if (inputMode == 33)
                {
                    edtInput.setLongClickable(false);
                    edtInput.addTextChangedListener(new PhoneMaskWatcher(edtInput));
                    edtInput.addTextChangedListener(new InputWatcher(10,btnConfirm));
                }
                else
                {
                    // Unconfigured input modes leave the confirm button untouched. Only modes 31
                    // and 33 reach the disabling below.
                    break;
                }
                btnConfirm.setEnabled(false); btnConfirm.setAlpha(0.3f);
                break;
            // Type 4 leaves the icon's visibility as the layout has it and sets a fixed drawable,
            // which a non -1 icon argument later replaces.
            case 4:
                txtTitle.setText(activity.getText(R.string.atencao));
                imgIcon.setImageDrawable(activity.getDrawable(R.drawable.texto_explicativo));
                break;
            // Types 5 and 6 hide the same views and leave only the message and the confirm button;
            // showMessage uses 5 and showConfirmation uses 6.
            case 5:
                imgIcon.setVisibility(View.GONE);
                edtInput.setVisibility(View.GONE);
                pgbLoader.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                break;
            case 6:
                imgIcon.setVisibility(View.GONE);
                edtInput.setVisibility(View.GONE);
                pgbLoader.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                break;
            case 1:
                txtTitle.setText(activity.getText(R.string.confirmacao));
                imgIcon.setVisibility(View.VISIBLE);
                break;
            default:
                imgIcon.setVisibility(View.GONE);
                edtInput.setVisibility(View.GONE);
                pgbLoader.setVisibility(View.GONE);
                break;
        }

        // Applied after the switch, so a title given here replaces the preset title. It is set
        // only when it is not empty, and the same rule holds for okMsg and
        // cancelMsg.
        if(!TextUtils.isEmpty(title))
        {
            txtTitle.setText(title);
        }

        if(msg!=null && msg.length()>0)
        {
            txtMessage.setText(msg);
        }

        if(icon!=-1)
        {
            imgIcon.setImageDrawable(activity.getDrawable(icon));
        }

        if(!TextUtils.isEmpty(okMsg))
        {
            btnConfirm.setText(okMsg);
        }

        if(!TextUtils.isEmpty(cancelMsg))
        {
            btnCancel.setText(cancelMsg);
        }

        // The screen size in pixels becomes the view's minimum size, so the content fills the
        // display even when the layout is smaller.
        Display d=activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        dialogView.setMinimumWidth(size.x);
        dialogView.setMinimumHeight(size.y);

        android.app.AlertDialog created= alert.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window=created.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // A tinted background from the color resource replaces the default dialog background
        // behind the full-size view.
        window.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparentPrimaryGreen)));
        // Clearing FLAG_FULLSCREEN, which the fullscreen theme requests, lets the status bar stay
        // visible over the dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return created;
    }

    public void show(Activity activity,int type,String title,
                     CharSequence msg,String okMsg,String cancelMsg,
                     final ActionCallback button1Action,
                     final ActionCallback button2Action, int icon)
    {
        // Dismisses any previous dialog from this instance before create replaces the view fields
        // it was using.
        if (dialog != null)
        {
            dialog.dismiss();
        }
        dialog = create(activity, type,title,msg,okMsg, cancelMsg, icon);
        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only exits.
        dialog.setCancelable(false);
        // The lambdas read the dialog field at click time, so the action runs first and the
        // dismissal applies to whatever dialog the field then holds.
        btnConfirm.setOnClickListener((View v) ->
        {
            if (button1Action == null)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
            else
            {
                button1Action.onAction();
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener((View v) ->
        {
            if (button2Action == null)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
            else
            {
                button2Action.onAction();
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public void showMessage(Activity activity,String title,CharSequence msg)
    {
        // Type 5 with empty labels keeps the layout's confirm text. With no actions, confirm just
        // dismisses, and cancel is hidden.
        show(activity,5,title,msg,"","",null,null,-1);
    }

    public void showConfirmation(Activity activity,String title,CharSequence msg,final ActionCallback okAction,String okMsg)
    {
        // Type 6 hides cancel, so okAction, run before the dismissal, is the only reaction the
        // user can trigger.
        show(activity,6,title,msg,okMsg,"",okAction,null,-1);
    }
}
