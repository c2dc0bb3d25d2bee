/*
 * A compound view that shows an integer count between a remove button and an add button, built
 * from the custom_counter layout. Clicks on either button go to onCounterClick. It checks the
 * button's id and tag, the matching listener and the maxCount limit, then applies +1 or -1 if the
 * result stays at or above minCount, updates valueText and notifies the listener.
 * handleButtonClick applies the same rules to a given counter. startAutoRepeat's timer posts it to
 * the UI thread while a button stays pressed. value, minCount and maxCount are public state that
 * all these paths read and change.
 */
package br.com.bravalin.nadapay.helper.ui;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bravalin.nadapay.R;

import app.ui.dialog.LongClickHandler;

import java.util.Timer;
import java.util.TimerTask;

public class CustomCounter extends LinearLayout {

    public ImageButton addButton;
    public ImageButton removeButton;

    /**
     * Current count shown in valueText; clicks, auto-repeat and setValueCounter all write it.
     */
    public int value = 0;

    public CounterListener addListener;
    public CounterListener removeListener;
    public TextView valueText;
    /**
     * -1 means no upper limit; otherwise add is refused once value reaches maxCount.
     */
    public int maxCount = -1;
    /**
     * Floor for a step: a remove that would go below it leaves value as it is.
     */
    public int minCount = 0;

    public CustomCounter(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's children to the counter, and the
        // returned view is the counter itself.
        View v = LinearLayout.inflate(context, R.layout.custom_counter, this);
        initViews(v, null);
    }

    /**
     * XML constructor: reads the CustomCounter styleable attributes, and recycles the TypedArray
     * once initViews has read counterSize from it.
     */
    public CustomCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        Theme theme = context.getTheme();

        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CustomCounter, 0, 0);

        View v = LinearLayout.inflate(context, R.layout.custom_counter, this);

        initViews(v, a);

        a.recycle();
    }


    /**
     * Same as the XML constructor, but resolves attributes against defStyleAttr as the default
     * style.
     */
    public CustomCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Theme theme = context.getTheme();

        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.CustomCounter, defStyleAttr, 0);

        View v = LinearLayout.inflate(context, R.layout.custom_counter, this);

        initViews(v, a);

        a.recycle();
    }

    //region Inics

    public final void initViews(View v, TypedArray a) {
        // Looks up the text and both buttons in the inflated layout; later code dereferences these
        // fields without null checks.
        valueText = v.findViewById(R.id.txtQtd);
        addButton = v.findViewById(R.id.btnAdd);
        removeButton = v.findViewById(R.id.btnRemove);
        LinearLayout lytBtns = v.findViewById(R.id.lytBtns);

        addButton.setOnClickListener(this::onCounterClick);
        removeButton.setOnClickListener(this::onCounterClick);

        // Each button gets its own LongClickHandler bound to this counter.
        addButton.setOnLongClickListener(new LongClickHandler(this));
        removeButton.setOnLongClickListener(new LongClickHandler(this));

        if(a != null) {
            // -1 is the default when counterSize is not set, and then the layout's own sizes stay.
            // Otherwise both buttons and the text become squares of that many pixels.
            int size = a.getDimensionPixelSize(R.styleable.CustomCounter_counterSize, -1);
            if(size != -1) {
                addButton.getLayoutParams().height = size;
                addButton.getLayoutParams().width = size;

                valueText.getLayoutParams().height = size;
                valueText.getLayoutParams().width = size;

                removeButton.getLayoutParams().height = size;
                removeButton.getLayoutParams().width = size;
            }
        }

        // Starts the display at "0", matching value's initial 0; the code constructor passes a
        // null TypedArray, so only layout sizes apply.
        valueText.setText("0");
    }

    //endregion

    // Repeats the click every 200 ms while the button stays pressed
    public final boolean startAutoRepeat(final View _view) {
        // The Timer runs on its own thread: first tick after 100 ms, then every 200 ms, and post
        // hands each click back to the UI thread that owns the views.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(_view.isPressed()) {
                    post(() -> CustomCounter.handleButtonClick(CustomCounter.this, _view));
                } else {
                    // The timer cancels itself on the first tick after the button is released,
                    // which ends its thread.
                    timer.cancel();
                }
            }
        }, 100, 200);
        return false;
    }

    /**
     * Static twin of onCounterClick that works on the counter passed in, so it can be posted from
     * the timer's runnable.
     */
    public static void handleButtonClick(CustomCounter customCounter, View view) {
        CounterListener action = null;

        int inc;
        // Add needs id btnAdd, tag "btnAdd", an addListener, and either maxCount -1 or value below
        // it. Example: maxCount 3 and value 3 fall through to inc 0 with no action, so nothing
        // happens.
        if(view.getId() == R.id.btnAdd
                && view.getTag().equals("btnAdd")
                && customCounter.addListener != null
                && (customCounter.maxCount == -1 || customCounter.value < customCounter.maxCount)) {

            inc = 1;
            action = customCounter.addListener;

            ((Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
        } else if(view.getId() == R.id.btnRemove
                && view.getTag().equals("btnRemove")
                && customCounter.removeListener != null
                && customCounter.value > -1) {

            inc = -1;
            action = customCounter.removeListener;
        } else {
            inc = 0;
        }


        // action is null when neither branch matched, and then there is no change and no callback.
        if(action != null) {
            int newValue = customCounter.value + inc;
            // Example: minCount 0, value 0, remove gives newValue -1, so value stays 0 with no
            // vibration, but the listener below still runs with inc -1 and value 0.
            if(newValue >= customCounter.minCount) {
                customCounter.value = newValue;
                customCounter.valueText.setText(String.valueOf(newValue));

                ((Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
            }
            // The listener gets the attempted step and the value after it, whether or not the step
            // was applied.
            action.onValueChanged(view, inc, customCounter.value);
        }
    }

    public final void onCounterClick(View view) {

        int inc;
        CounterListener action = null;

        // Same gating as handleButtonClick, applied to this instance's fields.
        if(view.getId() == R.id.btnAdd
                && view.getTag().equals("btnAdd")
                && addListener != null
                && (maxCount == -1 || value < maxCount)) {

            inc = 1;
            action = addListener;

            ((Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
        } else if(view.getId() == R.id.btnRemove
                && view.getTag().equals("btnRemove")
                && removeListener != null
                && value > -1) {

            inc = -1;
            action = removeListener;
        } else {
            inc = 0;
        }


        if(action != null) {
            int newValue = value + inc;
            if(newValue >= minCount) {
                value = newValue;
                valueText.setText(String.valueOf(newValue));

                ((Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
            }
            // As in handleButtonClick, the callback fires even when the minCount floor blocked the
            // change.
            action.onValueChanged(view, inc, value);
        }
    }

    //region Publics

    public ImageButton getBtnAdd() {
        return addButton;
    }

    public ImageButton getBtnRemove() {
        return removeButton;
    }

    public void setAddListerner(CounterListener listener) {
        addListener = listener;
    }

    public void setBtnAddEnable(boolean enable) {
        if(addButton != null) {
            addButton.setEnabled(enable);
            // A disabled button is dimmed to 30% alpha; enabling restores full opacity.
            addButton.setAlpha(enable ? 1f : 0.3f);
        }
    }

    public void setBtnRemoveEnable(boolean enable) {
        if(removeButton != null) {
            removeButton.setEnabled(enable);
            removeButton.setAlpha(enable ? 1f : 0.3f);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setRemoveListerner(CounterListener listener) {
        removeListener = listener;
    }

    /**
     * Sets the count directly, without checking minCount or maxCount and without calling either
     * listener.
     */
    public void setValueCounter(int value) {
        this.value = value;
        valueText.setText(String.valueOf(value));
    }

    //endregion

    //region Pub Interfaces

    public interface CounterListener {
        /**
         * signal is +1 or -1; value is the count after the step, unchanged if the floor blocked
         * it.
         */
        void onValueChanged(View view, int signal, int value);
    }
    //#endregion
}
