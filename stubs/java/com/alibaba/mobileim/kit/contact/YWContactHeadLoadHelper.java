/*
 * Stand-in for the IM SDK (com.alibaba.mobileim), which no registry serves: shows a contact's
 * head (avatar) in the chat screen.
 */
package com.alibaba.mobileim.kit.contact;

import android.widget.ImageView;

/**
 * The stand-in's service keeps no avatars, so every contact gets the same head, named after the
 * contact for accessibility.
 */
public class YWContactHeadLoadHelper {

    public void setHeadView(ImageView headView, String userId) {
        headView.setImageResource(android.R.drawable.sym_def_app_icon);
        headView.setContentDescription(userId);
    }
}
