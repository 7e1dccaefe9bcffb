/*
 * Frame that can be dragged around inside its parent by changing its translation, while a tap with
 * no drag counts as a click. It takes every touch from its children and records the start point on
 * down. Dragging starts once the finger moves past the system touch slop, and the translation is
 * clamped so the view stays inside the parent.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮控件：拖动时跟随手指（不出父布局），没有拖动时按点击处理
 */
public class RemovableView extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY, mStartX, mStartY;
    private boolean mMoved;

    public RemovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because every touch is intercepted, children never receive touches, and clicks go to
        // this view's listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Starting from the current translation lets a second drag continue from where the
                // first one ended.
                mStartX = getTranslationX();
                mStartY = getTranslationY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Once the slop is crossed the flag stays set, so small moves later in the same
                // drag still follow the finger.
                if (mMoved || Math.hypot(dx, dy) > mTouchSlop) {
                    mMoved = true;
                    View parent = (View) getParent();
                    // Clamp example: with left 100, right 200 and parent width 500, the
                    // translation can range from -100 to 300.
                    setTranslationX(Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), mStartX + dx)));
                    setTranslationY(Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), mStartY + dy)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    // Only a tap reaches the click listener; a drag that ends back at its start
                    // still counts as a drag.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
