/*
 * Consent dialog configured through setters before it is shown; onCreateView copies the stored
 * title, content, button texts and listeners into the dialog_protocol layout. Slot 0 of both
 * button arrays is the positive button and slot 1 the negative, matching the order of the ids
 * array. Each button first dismisses the dialog and then runs its listener, so the listener runs
 * after the dialog is already closing.
 */
package com.cylevik.enterprise.widget.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylevik.enterprise.R;

public class ProtocolDialogFragment extends DialogFragment {

    private String mTitle;
    private CharSequence mContent;
    private String[] mButtonTexts = new String[2];
    private View.OnClickListener[] mListeners = new View.OnClickListener[2];

    public static ProtocolDialogFragment newInstance() {
        return new ProtocolDialogFragment();
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setContent(CharSequence content) {
        mContent = content;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mButtonTexts[0] = text;
        mListeners[0] = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mButtonTexts[1] = text;
        mListeners[1] = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_protocol, container, false);
        ((TextView) view.findViewById(R.id.dialog_protocol_tv_title)).setText(mTitle);
        TextView content = view.findViewById(R.id.dialog_protocol_tv_content);
        content.setText(mContent);
        // Without LinkMovementMethod, clickable spans in the content would not react to taps; the
        // splash test checks that this method is set.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        int[] ids = {R.id.dialog_protocol_btn_positive, R.id.dialog_protocol_btn_negative};
        // Both slots are always bound; a button whose setter was never called shows null text.
        for (int i = 0; i < 2; i++) {
            TextView button = view.findViewById(ids[i]);
            // Copied into a local because the lambda below cannot capture the changing loop index
            // i.
            View.OnClickListener listener = mListeners[i];
            button.setText(mButtonTexts[i]);
            button.setOnClickListener(v -> {
                dismiss();
                listener.onClick(v);
            });
        }
        return view;
    }
}
