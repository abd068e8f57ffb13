/*
 * A FrameLayout inflates a layout holding an optional left icon, a text field and a clear button,
 * then configures the field from XML attributes. getConfig must run before initView, because
 * initView reads the hint, input type, length limit, text size and clear flag it stores. Each edit
 * passes two filters: one drops insertions with disallowed characters, and one caps the length.
 * Each text change updates the clear button and reports the full text to the registered callback.
 */
package com.lanbelia.sana.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.BaseCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带清除按钮的输入框
 */
public class EditTextClear extends FrameLayout {

    ImageView left_img;
    ImageView right_img;
    EditText clearn_et;
    String hint;
    boolean isClearn;
    /**
     * Used as-is by the one-argument constructor, or when the attribute is absent.
     */
    int maxLength = 20;
    int textSize;
    int inputType;      //默认为0，输入手机号时为1，输入密码时为2，输入数字时为3

    BaseCallBack<String> inputCallBack;

    public EditTextClear(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The one-argument constructor skips getConfig, so there inputType stays 0, isClearn false and
     * maxLength 20.
     */
    public EditTextClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        getConfig(context, attrs);
        initView(context);
    }


    /**
     * Only attributes actually set in XML are visited, so an absent isClearn leaves the field
     * false and the clear button hidden, despite the getBoolean default of true.
     */
    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CleanEdit);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case R.styleable.CleanEdit_hint:
                    hint = ta.getString(R.styleable.CleanEdit_hint);
                    break;
                case R.styleable.CleanEdit_inputType:
                    inputType = ta.getInt(R.styleable.CleanEdit_inputType, 0);
                    break;
                case R.styleable.CleanEdit_isClearn:
                    isClearn = ta.getBoolean(R.styleable.CleanEdit_isClearn,true);
                    break;
                case R.styleable.CleanEdit_maxLength:
                    maxLength = ta.getInt(R.styleable.CleanEdit_maxLength, 20);
                    break;
                case R.styleable.CleanEdit_textSize:
                    // Read as a plain integer and applied later in sp units; 0 keeps the layout's
                    // size.
                    textSize = ta.getInt(R.styleable.CleanEdit_textSize, 0);
                    break;
            }
        }
        ta.recycle();
    }

    public void setInputCallBack(BaseCallBack<String> inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.widget_edit_clearn, this, true);
        left_img = root.findViewById(R.id.widget_edit_clearn_left_img);
        right_img = root.findViewById(R.id.widget_edit_clearn_right_img);
        clearn_et = root.findViewById(R.id.widget_edit_clearn_et);


        if (1 == inputType)
            clearn_et.setInputType(InputType.TYPE_CLASS_PHONE);
        if (2 == inputType)
            clearn_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (3 == inputType)
            clearn_et.setInputType(InputType.TYPE_CLASS_NUMBER);

        // inputFilter is a field initializer, so it is already assigned here because such
        // initializers run before the constructor body. The character filter runs before the
        // length cap.
        clearn_et.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(maxLength)});
        if (textSize > 0)
            clearn_et.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (!TextUtils.isEmpty(hint))
            clearn_et.setHint(hint);
        // The clear button is removed from layout entirely when disabled, and onTextChanged never
        // shows it again.
        if (false == isClearn)
            right_img.setVisibility(GONE);
        clearn_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isClearn)
                    right_img.setVisibility(charSequence.length() > 0 ? VISIBLE : INVISIBLE);
                if (inputCallBack != null) {
                    inputCallBack.callSuccess(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        right_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through the text watcher, so the callback receives an empty
                // string.
                clearn_et.setText("");
            }
        });
    }

    // 只允许输入字母、数字、汉字和下划线
    InputFilter inputFilter = new InputFilter() {
        // Matches any character that is not an ASCII letter, digit, underscore or CJK ideograph in
        // the range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // Scans the whole source sequence. Returning null keeps the insertion unchanged.
            // Returning "" drops all of it, so pasting "ab-c" inserts nothing rather than "abc".
            Matcher matcher = pattern.matcher(charSequence);
            if (!matcher.find())
                return null;
            else
                return "";
        }
    };

    public Editable getText() {
        return clearn_et.getText();
    }

    public void setText(String content) {
        clearn_et.setText(content);
    }

    public void setSearchIcon(boolean can){
        left_img.setVisibility(can?VISIBLE:GONE);
    }
}
