/*
 * Page configuration with optional per-level page subsets. layered maps a level name to a JSON
 * array of indexes into pages, and getPages(level) resolves that array into the matching PagesBean
 * entries. The nested beans carry per-page strings and the args, type, level, counts and data of a
 * command. None of them have setters, so fields that are never assigned read as null, 0 or false.
 */
package com.brarevik.layabox.command.bean;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarevik.layabox.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordConfigBean {

    private List<PagesBean> pages;
    /**
     * Keys are level names, and each value is an array of integer positions in pages.
     */
    private JsonObject layered;


    public List<PagesBean> getPages() {
        return pages;
    }

    /**
     * 获取层级 pages
     */
    public List<PagesBean> getPages(String level) {
        // Returns the full pages list itself when there is no layered map, the level is empty, or
        // the level's array is empty. With 3 pages and layered {"2":[0,2,5]}, getPages("2")
        // returns pages 0 and 2. Index 5 is out of range and is skipped silently.
        List<PagesBean> levelPages = pages;
        if (layered != null && !StringUtils.isEmpty(level)) {
            JsonArray array = GsonUtils.getArray(layered, level);
            if (array.size() > 0) {
                levelPages = new ArrayList<>();
                for (JsonElement el : array) {
                    int value = el.getAsInt();
                    if (value >= 0 && value < pages.size()) {
                        levelPages.add(pages.get(value));
                    }
                }
            }
        }
        return levelPages;
    }


    /**
     * Every getter turns a null field into an empty string, so callers never receive null from it.
     */
    public static class PagesBean {

        private String standby;
        private String nextSum;
        private String onStage;
        private String wrongSum;
        private String rightSum;
        private String example;

        public String getExample() {
            return StringUtils.null2Length0(this.example);
        }

        public String getNextSum() {
            return StringUtils.null2Length0(nextSum);
        }

        public String getOnStage() {
            return StringUtils.null2Length0(onStage);
        }

        public String getRightSum() {
            return StringUtils.null2Length0(rightSum);
        }

        public String getStandby() {
            return StringUtils.null2Length0(standby);
        }

        public String getWrongSum() {
            return StringUtils.null2Length0(wrongSum);
        }
    }


    /**
     * Wrapper whose only content is the args object.
     */
    public static class ArgsConfigBean {

        private ArgsBean args;

        public ArgsBean getArgs() {
            return args;
        }
    }

    public static class ArgsBean {

        private String type;
        private int clickCount;
        private int levelClickCount;
        private int level;
        private int subj;
        private String action;
        private String state;
        private int result;
        private ArgsDataBean data;

        public String getAction() {
            return action;
        }

        public int getClickCount() {
            return clickCount;
        }

        public ArgsDataBean getData() {
            return data;
        }

        public int getLevel() {
            return level;
        }

        public int getLevelClickCount() {
            return levelClickCount;
        }

        public int getResult() {
            return result;
        }

        public String getState() {
            return state;
        }

        public int getSubj() {
            return subj;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Extra payload of an ArgsBean: a large-stage flag and a command string.
     */
    public static class ArgsDataBean {

        private boolean onLargeStage;
        private String insertCmd;

        public String getInsertCmd() {
            return insertCmd;
        }

        public boolean isOnLargeStage() {
            return onLargeStage;
        }
    }
}
