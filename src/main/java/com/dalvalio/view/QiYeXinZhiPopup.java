/*
 * A LocationPopup subclass that adds nothing; its constructor only forwards its arguments.
 */
package com.dalvalio.view;

import android.content.Context;

import com.dalvalio.widget.LocationPopup;

public class QiYeXinZhiPopup extends LocationPopup {
    public QiYeXinZhiPopup(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
    }
}
