/*
 * Contract for a two-button dialog: set the title and button texts, handle each button's click,
 * and call hideButton.
 */
package com.miremex.library.Interface;

import android.view.View;

/**
 * 基础对话框继承接口
 */
public interface BaseDialogInterface {

    public void setDialogTitle(String parameter);

    public void setLeftButtonTitle(String parameter);

    public void setRightButtonTitle(String parameter);

    public void ClickLeftButton(View view);

    public void ClickRightButton(View view);

    public void hideButton();
}
