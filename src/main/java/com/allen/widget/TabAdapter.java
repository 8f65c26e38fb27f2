/*
 * Contract for tab sources: a view per position, an item, and the count.
 */
package com.allen.widget;

import android.view.View;

public abstract class TabAdapter {

    public abstract View getView(int position);
    public abstract Object getItem(int position);
    public abstract int getSize();
}
