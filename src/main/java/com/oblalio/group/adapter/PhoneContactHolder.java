/*
 * Holds the views of one phone contact row: name, number, section header, invite button, header
 * layout and two divider images.
 */
package com.oblalio.group.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 记录listview item view 的组件的持有者
 */
final class PhoneContactHolder {
    TextView nameView;
    TextView indexView;
    TextView headerView;
    Button actionButton;
    RelativeLayout relateLayout;
    ImageView firstLine;
    ImageView thirdLine;
}
