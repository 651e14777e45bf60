/*
 * A user profile kept entirely as strings. It has getters but no setters, so its values come only
 * from the Gson mapping in getInfo.
 */
package com.dordevio.mojing.mainmodel;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 个人资料：头像、昵称、年龄、性别、身高、体重、鞋码
 */
public class Custominfo {
    //头像
    private String icon;
    //昵称
    private String nickname;
    //年龄
    private String age;
    //性别 1 男，2 女
    private String sex;
    //身高 cm
    private String hight;
    //体重 kg
    private String kg;
    //鞋码
    private String foot;

    /**
     * 按字段名取 JSON 的值，与 SplendidnessContent.getInfo 相同
     */
    public static Custominfo getInfo(JSONObject jsonObject) {
        // The JSONObject is turned back into text for Gson. Gson matches keys to field names such
        // as hight and kg. Keys that are missing leave their fields null.
        return new Gson().fromJson(jsonObject.toString(), Custominfo.class);
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getHight() {
        return hight;
    }

    public String getKg() {
        return kg;
    }

    public String getFoot() {
        return foot;
    }
}
