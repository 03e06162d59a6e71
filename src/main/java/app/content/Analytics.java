/*
 * Keeps a static shared map and a start-up hook that reaches the application's helper.
 */
package app.content;

import com.my.tv.urduflix.MyApplication;

import java.util.LinkedHashMap;

public final class Analytics {
    public static LinkedHashMap cache = new LinkedHashMap();

    public static void initialize() {
        MyApplication.getInstance().getHelper().getClass();
    }
}
