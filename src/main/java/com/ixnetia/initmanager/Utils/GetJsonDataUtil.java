/*
 * Reads a text file from the app's assets as UTF-8 and returns its whole content as one string,
 * logging and returning an empty string when the asset cannot be opened or read.
 */
package com.ixnetia.initmanager.Utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class GetJsonDataUtil {

    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are put back, so lines are joined
                // directly: {"a": on one line and 1} on the next come back as {"a":1}.
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e("GetJsonDataUtil", "读取 " + fileName + " 失败", e);
            return "";
        }
    }
}
