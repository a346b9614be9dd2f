package com.lorrorex.ziyoushua.module.merchant.dao.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number typed into an EditText in groups of four digits split by a space, e.g.
 * "6222 0200 1234 5678". Callers remove the spaces before they use the number.
 */
public class CardInputEditText {

    /**
     * Reformats the field after every change. The cursor is put back after the same number of
     * digits it followed before the reformatting.
     */
    public void cardInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String text = s.toString();
                String digits = text.replaceAll(" ", "");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        builder.append(' ');
                    }
                    builder.append(digits.charAt(i));
                }
                String formatted = builder.toString();
                if (formatted.equals(text)) {
                    return;
                }
                // Digits before the cursor, counted without spaces.
                int cursor = editText.getSelectionEnd();
                if (cursor < 0 || cursor > text.length()) {
                    cursor = text.length();
                }
                int digitsBefore = text.substring(0, cursor).replaceAll(" ", "").length();
                int position = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
                editText.setSelection(Math.min(position, editText.getText().length()));
            }
        });
    }
}
