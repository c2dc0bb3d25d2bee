/*
 * Turns a text input into a read-only picker. setupView turns off typing, the cursor, long-click
 * and touch focus. setupCustomSpinner installs a click handler that opens a single-choice dialog
 * of items with the current selection checked. Picking an item stores its index, shows its text,
 * moves focus down, notifies itemSelectListener and closes the dialog. setSelectItem sets or
 * clears the selection from code. The dialog opens only after setupCustomSpinner has run, and
 * title falls back to the selecione string.
 */
package br.com.bravalin.nadapay.helper.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.com.bravalin.nadapay.R;

import com.google.android.material.textfield.TextInputEditText;

public class CustomSpinner extends TextInputEditText {

    /**
     * -1 means nothing selected; the dialog and getPositionSelected both use this.
     */
    public int selectedIndex = -1;
    public ItemSelectListener itemSelectListener;

    public String[] items;
    public String title;
    public CustomSpinner(Context context) {
        super(context);

        title = getContext().getString(R.string.selecione);
        setupView();
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = getContext().getString(R.string.selecione);
        setupView();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = getContext().getString(R.string.selecione);
        setupView();
    }

    //region Privates

    private void setText(String text) {
        super.setText(text);
    }

    public final void setupView() {
        setOnLongClickListener(null);
        setLongClickable(false);
        setCursorVisible(false);
        // Without touch focus, a tap goes to the click listener and the dialog instead of the text
        // field.
        setFocusableInTouchMode(false);
        // TYPE_NULL keeps the soft keyboard from editing the text.
        setInputType(InputType.TYPE_NULL);
    }

    public void setupCustomSpinner(String[] items, String title) {
        this.items = items;
        this.title = title;
        // The lambda captures the items and title passed to this call, not later changes to the
        // fields.
        setOnClickListener(v -> {

            final AlertDialog.Builder builder = new AlertDialog.Builder(CustomSpinner.this.getContext());
            View customTitle = LayoutInflater.from(CustomSpinner.this.getContext()).inflate(R.layout.layout_custom_title_dialog, null);
            ((TextView) customTitle).setText(title);
            builder.setCustomTitle(customTitle);
            // A checkedIndex of -1 opens the list with no item checked.
            int checkedIndex = selectedIndex;
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                selectedIndex = which;

                CustomSpinner.this.setText(items[which]);

                try {
                    // Moves focus to the next view below; a null result is skipped, and a next
                    // view that is not a TextView is ignored via the caught ClassCastException.
                    TextView nextView = (TextView) CustomSpinner.this.focusSearch(FOCUS_DOWN);
                    if(nextView != null)
                        nextView.requestFocus();
                }catch (ClassCastException e) { }

                if(itemSelectListener != null) {
                    // The listener reads the chosen position through getPositionSelected.
                    if (selectedIndex != -1) {
                        itemSelectListener.onItemSelect();
                    }
                }

                dialog.dismiss();
            };
            builder.setSingleChoiceItems(items, checkedIndex, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        setOnFocusChangeListener((view, hasFocus) -> {
            InputMethodManager imm =  (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every focus change; gaining focus by other means, such as
            // requestFocus, opens the dialog through performClick.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            if (hasFocus) {
                performClick();
            }
        });
    }

    //endregion

    //region Interfaces
    public interface ItemSelectListener {
        void onItemSelect();
    }
    //endregion

    //region Publics

    public int getPositionSelected() {
        return selectedIndex;
    }

    public void setItemSelectAction(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setSelectItem(int positionItem) {
        String text = "";
        // Example: with 3 items, positions 0 to 2 show that item; 3 or -1 clear the text and set
        // selectedIndex to -1.
        if(items != null && positionItem < items.length && positionItem > -1) {
            text = items[positionItem];
            selectedIndex = positionItem;
        } else {
            selectedIndex = -1;
        }

        setText(text);
    }

    public void setupCustomSpinner(String[] items) {
        // Reuses the current title: the selecione string or the last title passed.
        setupCustomSpinner(items, title);
    }

    //endregion
}
