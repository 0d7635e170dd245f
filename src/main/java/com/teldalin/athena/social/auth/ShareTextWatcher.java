package com.teldalin.athena.social.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class ShareTextWatcher implements TextWatcher {

    final WeiboLogin owner;
    final TextView counter;
    final EditText editText;

    ShareTextWatcher(WeiboLogin owner, TextView counter, EditText editText) {
        this.owner = owner;
        this.counter = counter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Characters still allowed: the budget left after link and suffix, minus the text.
        counter.setText(String.valueOf(owner.remainingChars - editText.length()));
    }
}
