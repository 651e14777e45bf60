/*
 * Holds one content item (aid, title, introduction, author id and a nested Author with name, kid
 * and icon) and builds such items from JSON with Gson. getSplendidnessContentList walks a JSON
 * array and hands each element to getInfo. getInfo turns the element back into text and lets Gson
 * fill the fields by name. The results are kept in array order. The parsing methods always create
 * their own objects and never touch the shared instance.
 */
package com.dordevio.mojing.mainmodel;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩内容
 */
public class SplendidnessContent {
    //内容的aid
    private String aid;
    //内容的题目
    private String title;
    //内容的介绍
    private String introduction;
    //作者id
    private String author_id;
    //作者
    private Author author;

    /**
     * One shared instance, created when the class loads and returned as is by getInstance.
     */
    private static SplendidnessContent instance = new SplendidnessContent();

    public static SplendidnessContent getInstance() {
        return instance;
    }

    /**
     * Gson binds JSON keys to field names, so keys must read aid, title, introduction, author_id
     * and author; keys with no matching field are ignored and missing keys leave their fields
     * null.
     */
    public static SplendidnessContent getInfo(JSONObject jsonObject) {
        String json= jsonObject.toString();
        Gson gson = new Gson();
        SplendidnessContent splendidnessContent = gson.fromJson(json,
                SplendidnessContent.class);
        return splendidnessContent;
    }

    public static ArrayList<SplendidnessContent> getSplendidnessContentList(JSONArray jsonArray){
        ArrayList<SplendidnessContent> list = new ArrayList<SplendidnessContent>();
        int length = jsonArray.length();
        for(int i=0;i<length;i++){
            SplendidnessContent splendidnessContent = new SplendidnessContent();
            try {
                // If element i is not a JSON object, getJSONObject throws; the element is logged
                // and skipped, so an array of three whose second entry is a string yields a
                // two-item list.
                splendidnessContent=getInfo(jsonArray.getJSONObject(i));
                list.add(splendidnessContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public Author getAuthor() {
        return author;
    }

    public String getAid() {
        return aid;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getTitle() {
        return title;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 内容的作者
     */
    public class Author {
        //作者名字
        private String realname;
        //用户的id
        private String kid;
        //作者头像
        private String icon;

        public String getIcon() {
            return icon;
        }

        public String getKid() {
            return kid;
        }

        public String getRealname() {
            return realname;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }

}
