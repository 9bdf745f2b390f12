// Stand-in for MaskedEditText (br.com.sapereaude.maskedEditText): an EditText shaped by its app:mask
// attribute, where each '#' is a place for one typed character and every other mask character is shown as
// it stands. Typed (or set) characters fill the places in order, extra ones are dropped, deleting a shown
// mask character deletes the character before it, and getRawText() returns the typed characters alone.
// Without a mask it is a plain EditText.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {
    private static final char PLACE = '#';

    private final String mask;
    private final int capacity;
    private final StringBuilder raw = new StringBuilder();
    private boolean formatting;
    private int editStart;
    private int editBefore;
    private CharSequence inserted = "";

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = readMask(context, attrs);
        int places = 0;
        if (mask != null) {
            for (int i = 0; i < mask.length(); i++) {
                if (mask.charAt(i) == PLACE) places++;
            }
        }
        capacity = places;
        if (mask == null) return;
        String initial = getText() == null ? "" : getText().toString();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (formatting) return;
                editStart = start;
                editBefore = before;
                inserted = s.subSequence(start, start + count).toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) return;
                int rawStart = placesBefore(editStart);
                int rawEnd = placesBefore(editStart + editBefore);
                if (inserted.length() == 0 && editBefore > 0 && rawStart == rawEnd && rawStart > 0) {
                    rawStart--;
                }
                render(s, edit(rawStart, rawEnd, inserted));
            }
        });
        if (!initial.isEmpty()) {
            Editable text = getText();
            render(text, edit(0, 0, initial));
        }
    }

    /** The typed characters without the mask's own characters. */
    public String getRawText() {
        if (mask == null) return getText() == null ? "" : getText().toString();
        return raw.toString();
    }

    private static String readMask(Context context, AttributeSet attrs) {
        int attr = context.getResources().getIdentifier("mask", "attr", context.getPackageName());
        if (attr == 0 || attrs == null) return null;
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            String mask = values.getString(0);
            return mask == null || mask.isEmpty() ? null : mask;
        } finally {
            values.recycle();
        }
    }

    /** Number of places in the mask before this position of the shown text. */
    private int placesBefore(int position) {
        int places = 0;
        for (int i = 0; i < position && i < mask.length(); i++) {
            if (mask.charAt(i) == PLACE) places++;
        }
        return Math.min(places, raw.length());
    }

    /** Replaces raw[start, end) with the inserted characters that still fit; returns the cursor's raw index. */
    private int edit(int start, int end, CharSequence insert) {
        raw.delete(start, end);
        int room = capacity - raw.length();
        CharSequence fitting = insert.length() > room ? insert.subSequence(0, room) : insert;
        raw.insert(start, fitting);
        return start + fitting.length();
    }

    /** Shows the mask filled with the raw characters, up to the last one, with the cursor after rawCursor of them. */
    private void render(Editable text, int rawCursor) {
        StringBuilder shown = new StringBuilder();
        int placed = 0;
        int cursor = 0;
        for (int i = 0; i < mask.length() && placed < raw.length(); i++) {
            char c = mask.charAt(i);
            if (c == PLACE) {
                shown.append(raw.charAt(placed++));
                if (placed == rawCursor) cursor = shown.length();
            } else {
                shown.append(c);
            }
        }
        formatting = true;
        try {
            text.replace(0, text.length(), shown);
        } finally {
            formatting = false;
        }
        setSelection(Math.min(cursor, length()));
    }
}
