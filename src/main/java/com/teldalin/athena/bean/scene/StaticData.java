/*
 * Mirrors a nested static-content tree: SCENE holds one ITEM per scene kind, and each ITEM groups
 * documents, games and videos. With Gson's default field naming, as JsonUtils uses it, the
 * uppercase field names are the JSON keys.
 */
package com.teldalin.athena.bean.scene;

import java.util.Map;

public class StaticData {
    /**
     * The field shares its name with the nested type SCENE; Java tells them apart by context.
     */
    public SCENE SCENE;

    public static class SCENE {
        public ITEM BED;
        public ITEM HIDE;
        public ITEM LAZY;
        public ITEM MEAL;
        public ITEM OWL;
        public ITEM PIT;
        public ITEM RUNNING;
    }

    public static class ITEM {
        /**
         * Each string key maps to an array of entries, so one ITEM can hold several separate
         * groups of documents.
         */
        public Map<String, INFO[]> DOC;
        public GAME[] GAME;
        public VIDEO[] VIDEO;
    }

    public static class INFO {
        public int docId;
        public String type;
        public String position;
        public String content;
        public String sceneId;
        public int timeInterval;
        public int sort;
        public String link;
    }

    public static class GAME {
        public int gameId;
        public String title;
        public String icon;
        public String link;
    }

    public static class VIDEO {
        public int videoId;
        public String link;
        public String source;
        public int sort;
        public String title;
    }
}
