package and.com.fakebankstatement.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Regroups the whole part of an amount with commas as it is typed ("1200.50" becomes
 * "1,200.50"), keeps the decimal part, and leaves the cursor at the end.
 */
public class NumberTextWatcher implements TextWatcher {
	EditText _edit;

	public NumberTextWatcher(EditText edit) {
		_edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().replace(",", "");
		int dot = text.indexOf('.');
		String whole = dot < 0 ? text : text.substring(0, dot);
		if (!whole.matches("\\d+")) {
			return;
		}
		String grouped = String.format(Locale.US, "%,d", new BigInteger(whole))
				+ (dot < 0 ? "" : text.substring(dot));
		if (!grouped.equals(s.toString())) {
			_edit.removeTextChangedListener(this);
			_edit.setText(grouped);
			_edit.setSelection(grouped.length());
			_edit.addTextChangedListener(this);
		}
	}
}
