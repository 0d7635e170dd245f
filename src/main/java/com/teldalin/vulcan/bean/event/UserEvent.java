/*
 * A plain mutable record of one user event. It holds the time, event code, location, session, page
 * and a free-form parameter map, with no checks on any of them.
 */
package com.teldalin.vulcan.bean.event;

import java.util.Map;

public class UserEvent {

    public long time;

    public int event;

    public Position position;

    public String sessionId;

    public String page;

    public Map<String, Object> param;

    public static class Position {

        public double latitude;

        public double longitude;

    }

}
