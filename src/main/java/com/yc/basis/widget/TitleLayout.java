/*
 * Inflates the title layout into itself, takes the title from the XML android:text attribute and
 * lets setTitleText replace it later.
 */
package com.yc.basis.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yc.basis.R;

/**
 * Title bar: a back button (fl_title_1) that closes the screen, and the title from android:text.
 */
public class TitleLayout extends FrameLayout {

    private final TextView title;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.basis_title, this);
        title = findViewById(R.id.tv_title_text);
        // Index 0 below is the only attribute requested, android.R.attr.text; recycle hands the
        // array back afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(array.getText(0));
        array.recycle();
        // The cast needs the view to be inflated with an Activity as its context; any other
        // context throws ClassCastException on the click.
        findViewById(R.id.fl_title_1).setOnClickListener(v -> ((Activity) context).finish());
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
