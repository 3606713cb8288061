/*
 * Single-method callback interface that takes one url string.
 */
package com.miremex.amazonen.widget;

public interface OnWebViewImageListener {
    void onImageClick(String url);
}
