/*
 * Plain holder for one entry of the more-apps list. Gson fills the public fields by name, so the
 * snake_case field names must match the JSON keys, and the getters only return them.
 */
package com.zk.libthirdsdk.bean;

/**
 * One entry of the "more apps" list, as read from its JSON.
 */
public class AppItem {
    public String title;
    public String icon;
    public String click_url;
    public String btn_text;
    public int star_count;
    public String pack_name;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getClick_url() {
        return click_url;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public int getStar_count() {
        return star_count;
    }

    public String getPack_name() {
        return pack_name;
    }
}
