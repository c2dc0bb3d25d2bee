// Stand-in for the pin field of the unserved library com.poovam:pin-edittext-field: a plain EditText
// that calls its listener once the 4 fields (the library's default count) are filled.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SquarePinField extends AppCompatEditText {

    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    private static final int NUMERO_CAMPOS = 4;
    private OnTextCompleteListener onTextCompleteListener;

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (onTextCompleteListener != null && lengthAfter > 0 && text.length() == NUMERO_CAMPOS) {
            // The returned value is ignored, while the library uses it to decide whether the
            // keyboard closes.
            onTextCompleteListener.onTextComplete(text.toString());
        }
    }
}
