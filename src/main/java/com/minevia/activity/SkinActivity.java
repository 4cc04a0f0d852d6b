/*
 * Base activity that sets a subclass's layout and then tints its title bar. A non-zero "app_color"
 * extra is stored in the static App.appColor, so later screens reuse it; 0 means no colour.
 */
package com.minevia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.minevia.App;
import com.minevia.R;

public abstract class SkinActivity extends FragmentActivity {

    private RelativeLayout titleBar;

    private void applySkinColor() {//应用设计颜色

        int color = getIntent().getIntExtra("app_color", 0);
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        if (color != 0) {
            App.appColor = color;

        } else if (App.appColor == 0) {
            return;
        }
        titleBar.setBackgroundColor(App.appColor);
    }

    public abstract void initLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because applySkinColor looks up the title bar view.
        initLayout();
        applySkinColor();
    }

}
