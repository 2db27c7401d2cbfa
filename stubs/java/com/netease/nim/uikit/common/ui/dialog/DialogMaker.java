/*
 * Stand-in for com.netease.nim.uikit.common.ui.dialog.DialogMaker (the NetEase NIM UIKit, a source
 * module that no registry serves). Nothing shows a progress dialog through the UIKit, so there is
 * none for it to dismiss.
 */
package com.netease.nim.uikit.common.ui.dialog;

public class DialogMaker {

    public static void dismissProgressDialog() {
    }
}
