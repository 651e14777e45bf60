/*
 * Loads a user's avatar into an ImageView with Picasso. The user name is looked up in the
 * application's contact map, and a fresh User is built for names not in it. A user with no
 * nickname is given its user name as nick before the avatar URL is loaded. fit() scales the image
 * to the view's size.
 */
package com.dordevio.mojing.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.domain.User;

public final class AvatarLoader {

    public static void loadAvatar(Context context, String userName,
                                  ImageView imageView) {
        User user = DemoApplication.getContactList().get(userName);
        if (user == null) {
            user = new User(userName);
        }
        if (user != null && user.getNick() == null) {
            // A contact with no nickname of its own shows its user name.
            user.setNick(userName);
        }
        if (user != null) {
            Picasso.with(context).load(user.getAvatar()).fit().into(imageView);
        } else {
            Picasso.with(context).load((String) null).into(imageView);
        }
    }

}
