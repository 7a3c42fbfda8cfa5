package adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Puts spaces into an EditText while the user types: groups of four by default, 3-4-4 for mobile
 * phone numbers ("138 0000 0000"). The text length, spaces included, is capped at maxLength.
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        defaultType,
        mobilePhoneNumberType
    }

    private EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    private boolean isChanging;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        format(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        format(s);
    }

    private boolean isSpaceAt(int index) {
        if (spaceType == SpaceType.mobilePhoneNumberType) {
            return index == 3 || index == 8;
        }
        return index % 5 == 4;
    }

    private void format(Editable s) {
        if (isChanging || s == null) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (isSpaceAt(formatted.length())) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        String result = formatted.toString();
        if (result.equals(s.toString())) {
            return;
        }
        int selection = editText.getSelectionEnd();
        int digitsBefore = s.subSequence(0, Math.min(selection, s.length())).toString().replace(" ", "").length();
        isChanging = true;
        // The length filter may cut the text; the result is what the field really holds.
        s.replace(0, s.length(), result);
        isChanging = false;
        int cursor = 0;
        int seen = 0;
        Editable now = editText.getText();
        while (cursor < now.length() && seen < digitsBefore) {
            if (now.charAt(cursor) != ' ') {
                seen++;
            }
            cursor++;
        }
        editText.setSelection(cursor);
    }
}
