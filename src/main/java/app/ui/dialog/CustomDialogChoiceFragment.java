/*
 * Shows a list of string choices in a vertical RecyclerView through ChoiceAdapter. When the select
 * button is pressed, it reports the adapter's selected position to a ChoiceListener and closes.
 * The adapter is built over objects in the constructor. The views, the title text and the
 * adapter's back-reference to this fragment are set up in onViewCreated, so title must be assigned
 * before the view is created.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ChoiceAdapter;

import br.com.bravalin.nadapay.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogChoiceFragment extends DialogFragment
        implements View.OnClickListener, ChoiceAdapter.OnChoiceListener {

    public ChoiceAdapter adapter;
    public ChoiceListener listener;
    public TextView txtTitle;
    public Button btnSelect;
    public String title;
    public List<String> objects = new ArrayList<>();
    public RecyclerView rvItems;
    public String itemLayout = "custom_dialog_choice_item";
    public LinearLayout lytRoot;

    /**
     * The context argument is not stored. The adapter is created here so that it exists before the
     * view does.
     */
    public CustomDialogChoiceFragment(ChoiceListener listener, Context context) {
        this.listener = listener;
        adapter = new ChoiceAdapter(objects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedStateBundle) {
        return inflater.inflate(R.layout.fragment_custom_dialog_choice_item, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        btnSelect = (Button) view.findViewById(R.id.btnSelecionar);
        rvItems = (RecyclerView) view.findViewById(R.id.rvItems);
        lytRoot = (LinearLayout) view.findViewById(R.id.lytRoot);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);

        rvItems.setHasFixedSize(true);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(adapter);

        btnSelect.setOnClickListener(this);
        txtTitle.setText(title);

        // Refreshes the list once the adapter is attached, then registers this fragment as the
        // adapter's listener.
        adapter.notifyDataSetChanged();
        adapter.listener = this;
    }

    @Override
    public void onClick(View v) {
        ChoiceAdapter choiceAdapter = adapter;
        // A selectedPosition of -1 means nothing is chosen, so the dialog stays open and a short
        // toast asks for a choice. Otherwise the listener, if set, gets the position and the
        // dialog closes.
        if (choiceAdapter.selectedPosition != -1) {
            ChoiceListener choiceListener = listener;
            if (choiceListener != null) {
                choiceListener.onChoiceSelected(adapter.selectedPosition);
            }
            dismiss();
            return;
        }
        Toast.makeText(getContext(), "Selecione uma op\u00e7\u00e3o", Toast.LENGTH_SHORT).show();
    }

    public interface ChoiceListener {
        void onChoiceSelected(int position);
    }
}
