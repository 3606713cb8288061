/*
 * Single-method callback interface that takes a target string and a params string.
 */
package com.miremex.amazonen.widget;

public interface OnWebViewButtonListener {
    void onButtonClick(String target, String params);
}
