/*
 * Receives the time confirmed on a TimePopupWindow1's wheels.
 */
package com.dortefen.mislibs.view.pickerview;

import java.util.Date;

public interface OnTimePickedListener {
    void onTimePicked(Date date);
}
