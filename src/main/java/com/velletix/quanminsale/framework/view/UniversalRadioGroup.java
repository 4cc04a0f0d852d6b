package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以放在任意层级的子布局里，同组内只有一个被选中
 */
public class UniversalRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(UniversalRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public UniversalRadioGroup(Context context) {
        super(context);
    }

    public UniversalRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindButtons(this);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        bindButtons(child);
    }

    /** 给 view 及其子布局中的每个 RadioButton 设监听，已选中的成为当前项 */
    private void bindButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked() && button.getId() != checkedId) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindButtons(group.getChildAt(i));
            }
        }
    }

    public void check(int id) {
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (id != View.NO_ID) {
            View view = findViewById(id);
            if (view instanceof CompoundButton) {
                protectFromCheckedChange = true;
                ((CompoundButton) view).setChecked(true);
                protectFromCheckedChange = false;
            }
        }
        setCheckedId(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        int old = checkedId;
        checkedId = id;
        if (old != View.NO_ID && old != id) {
            View view = findViewById(old);
            if (view instanceof CompoundButton) {
                protectFromCheckedChange = true;
                ((CompoundButton) view).setChecked(false);
                protectFromCheckedChange = false;
            }
        }
        if (onCheckedChangeListener != null && old != id) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }
}
