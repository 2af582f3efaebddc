/*
 * A numeric EditText capped at CODE_LENGTH characters by a length filter. One TextWatcher passes
 * every edit to the listener's onCodeTyping and calls onCodeChanged when the text reaches full
 * length. The editor action listener calls onCodeChanged with whatever text is present when Done
 * is pressed, even if it is shorter. The listener can be set at any time, because each callback
 * checks it for null when it fires.
 */
package app.share;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * Entry of a 6-digit verification code: tells its listener of each change, and of the code once it
 * is complete or the keyboard's done key is pressed.
 */
public class CodeInputView extends EditText {

    public static final int CODE_LENGTH = 6;

    public interface OnVerificationCodeChangedListener {
        void onCodeChanged(CharSequence s);

        void onCodeTyping(CharSequence code, int beginIndex, int lengthBefore, int lengthAfter);
    }

    private OnVerificationCodeChangedListener listener;

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The length filter cuts typed or pasted input beyond six characters, so afterTextChanged
        // never sees more than CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Passes the TextWatcher's start, before and count unchanged; for example,
                    // typing a fourth digit gives beginIndex 3, lengthBefore 0 and lengthAfter 1.
                    listener.onCodeTyping(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on any change that leaves exactly six characters, so pasting a full code
                // reports it at once.
                if (listener != null && s.length() == CODE_LENGTH) {
                    listener.onCodeChanged(s);
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                // Done reports the current text whatever its length, and returning true consumes
                // the action; without a listener it returns false and the default handling runs.
                listener.onCodeChanged(getText());
                return true;
            }
            return false;
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    public void clearCode() {
        // Goes through the watcher: onCodeTyping reports the removed range, but onCodeChanged does
        // not fire because the length is 0.
        setText("");
    }
}
