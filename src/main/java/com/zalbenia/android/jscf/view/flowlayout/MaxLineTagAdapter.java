package com.zalbenia.android.jscf.view.flowlayout;

import java.util.List;

/**
 * The tag adapter of the search history, whose layout shows a limited number of lines.
 */
public abstract class MaxLineTagAdapter<T> extends TagAdapter<T> {

    /**
     * Adds nothing to TagAdapter. The line limit is set on the layout through setMaxLines.
     */
    public MaxLineTagAdapter(List<T> datas) {
        super(datas);
    }

    public MaxLineTagAdapter(T[] datas) {
        super(datas);
    }
}
