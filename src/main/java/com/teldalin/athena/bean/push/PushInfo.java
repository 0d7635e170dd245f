/*
 * Holds a push message's type, content, sound and free-form parameter map.
 */
package com.teldalin.athena.bean.push;

import java.util.Map;

public class PushInfo {
    public String type;

    public String content;

    public String sound;

    public Map<String, Object> param;
}
