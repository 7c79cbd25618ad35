/*
 * Abstract contract for a distribution channel. Subclasses set themselves up and receive an
 * Activity with a map of options. The host hands them its activity results and its destruction,
 * and each channel reports its own ID.
 */
package com.ixnetia.initmanager.parse.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class Channel {

    protected abstract void initChannel();

    public abstract void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Context context);

    public abstract String getChannelID();

    public abstract void init(Activity context, HashMap<String, Object> map);
}
