package com.ixvafen.xiaofeixiong.base;

import android.app.TabActivity;

/**
 * 底部四个标签的主界面的基类
 */
public class BaseTabActivity extends TabActivity {
}
