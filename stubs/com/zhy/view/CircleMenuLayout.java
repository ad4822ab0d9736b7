// Stand-in for the round menu library: a small working replacement written from its callers.
package com.zhy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Places one icon with its text per item on a circle, around a centre button. The items are the
 * first children, in the order given; the centre is the last child.
 */
public class CircleMenuLayout extends ViewGroup {

    public interface OnMenuItemClickListener {
        void itemClick(View view, int pos);

        void itemCenterClick(View view);
    }

    private OnMenuItemClickListener mListener;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    public void setMenuItemIconsAndTexts(int[] icons, String[] texts) {
        removeAllViews();
        int count = Math.max(icons == null ? 0 : icons.length, texts == null ? 0 : texts.length);
        for (int i = 0; i < count; i++) {
            final int pos = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            if (icons != null && i < icons.length && icons[i] != 0) icon.setImageResource(icons[i]);
            TextView text = new TextView(getContext());
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            if (texts != null && i < texts.length) text.setText(texts[i]);
            item.addView(icon, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            item.addView(text);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.itemClick(v, pos);
                }
            });
            addView(item);
        }
        View centre = new View(getContext());
        GradientDrawable disc = new GradientDrawable();
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.rgb(0xE6, 0x4A, 0x19));
        centre.setBackground(disc);
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.itemCenterClick(v);
            }
        });
        addView(centre);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (size == 0) size = Math.max(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int child = MeasureSpec.makeMeasureSpec(size / 4, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(child, child);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2;
        int items = getChildCount() - 1;
        double radius = Math.min(cx, cy) * 0.7;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int half = child.getMeasuredWidth() / 2;
            int x = cx, y = cy;
            if (i < items) {
                double angle = 2 * Math.PI * i / items - Math.PI / 2;
                x += (int) (radius * Math.cos(angle));
                y += (int) (radius * Math.sin(angle));
            }
            child.layout(x - half, y - half, x + half, y + half);
        }
    }
}
