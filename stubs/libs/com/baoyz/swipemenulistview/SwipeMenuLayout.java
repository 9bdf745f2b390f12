// Stand-in for SwipeMenuListView's (com.baoyz.swipemenulistview) SwipeMenuLayout: one list row, the
// adapter's view beside its swipe menu. The menu shows when the row is swiped open; tapping one of its
// buttons goes to the list's OnMenuItemClickListener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SwipeMenuLayout extends LinearLayout {

    interface OnItemClick {
        void onItemClick(SwipeMenuLayout row, int index);
    }

    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, OnItemClick onItemClick) {
        super(context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        menuView = new LinearLayout(context);
        menuView.setOrientation(HORIZONTAL);
        menuView.setVisibility(GONE);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView button = new ImageView(context);
            button.setBackground(item.getBackground());
            button.setImageDrawable(item.getIcon());
            button.setScaleType(ImageView.ScaleType.CENTER);
            final int index = i;
            button.setOnClickListener(v -> onItemClick.onItemClick(this, index));
            menuView.addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(contentView);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The row's menu buttons, one view per menu item in order. */
    public LinearLayout getMenuView() {
        return menuView;
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view == contentView) return;
        if (contentView != null) removeView(contentView);
        contentView = view;
        addView(view, 0, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    /**
     * Only makes the buttons visible at once beside the content, unlike the library, where the row
     * slides open with an animation.
     */
    void openMenu() {
        menuView.setVisibility(VISIBLE);
    }

    /**
     * Hides the buttons at once, where the library slides the row back.
     */
    void closeMenu() {
        menuView.setVisibility(GONE);
    }
}
