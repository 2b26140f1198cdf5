/*
 * Holds one agent record from the server: identity and picture fields, store and sub-shop, several
 * rating values, a count of evaluations and a list of label strings. The rating fields are typed
 * unevenly, one float and three Strings, so callers comparing or averaging them convert first.
 */
package com.zenrizo.tonglian.model.entity.mine;

import java.io.Serializable;
import java.util.List;

public class CommentAgentBean implements Serializable{

    /**
     * id : 1
     * realname
     * create_time : 2017-12-19 11:18:12
     * img : /data/2017-11-27/1753/313.jpg
     * store_id : 19
     * sub_shopname : 忧欢
     * evaluate_grade : 4.0
     * evaluate_grade_attitude : 4.0
     * evaluate_grade_clothing : 4.0
     * average_evaluate : 4.0
     * evaluate_num : 6
     * watch_shop : 1
     * head_portrait : movie.jpg
     * JournalAccounts : 10
     * created : 2017-12-22 10:40:45
     * label : ["好评","入驻多家店铺","1房间","2房间","3房间"]
     */

    private int id;
    private String realname;
    private String create_time;
    private String img;
    private int store_id;
    private String sub_shopname;
    /**
     * The only rating typed as float; the sample's 4.0 fits straight into it, while the other
     * three ratings keep text such as "4.0" and need Float.parseFloat or similar before
     * arithmetic.
     */
    private float evaluate_grade;
    private String evaluate_grade_attitude;
    private String evaluate_grade_clothing;
    /**
     * Taken as sent and not computed here from the three grades, so it can differ from their mean
     * without this class noticing.
     */
    private String average_evaluate;
    private int evaluate_num;
    private int watch_shop;
    private String head_portrait;
    private int JournalAccounts;
    /**
     * A second timestamp beside create_time; the sample gives them different values, so they are
     * not copies of each other.
     */
    private String created;
    /**
     * Free-text tags as a List<String>; the sample mixes a rating word, a store note and room
     * labels, so nothing here treats entries as a fixed set.
     */
    private List<String> label;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getSub_shopname() {
        return sub_shopname;
    }

    public void setSub_shopname(String sub_shopname) {
        this.sub_shopname = sub_shopname;
    }

    public float getEvaluate_grade() {
        return evaluate_grade;
    }

    public void setEvaluate_grade(float evaluate_grade) {
        this.evaluate_grade = evaluate_grade;
    }

    public String getEvaluate_grade_attitude() {
        return evaluate_grade_attitude;
    }

    public void setEvaluate_grade_attitude(String evaluate_grade_attitude) {
        this.evaluate_grade_attitude = evaluate_grade_attitude;
    }

    public String getEvaluate_grade_clothing() {
        return evaluate_grade_clothing;
    }

    public void setEvaluate_grade_clothing(String evaluate_grade_clothing) {
        this.evaluate_grade_clothing = evaluate_grade_clothing;
    }

    public String getAverage_evaluate() {
        return average_evaluate;
    }

    public void setAverage_evaluate(String average_evaluate) {
        this.average_evaluate = average_evaluate;
    }

    public int getEvaluate_num() {
        return evaluate_num;
    }

    public void setEvaluate_num(int evaluate_num) {
        this.evaluate_num = evaluate_num;
    }

    public int getWatch_shop() {
        return watch_shop;
    }

    public void setWatch_shop(int watch_shop) {
        this.watch_shop = watch_shop;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public int getJournalAccounts() {
        return JournalAccounts;
    }

    /**
     * The parameter differs from the field only in case (journalAccounts vs JournalAccounts), so
     * the assignment needs no this. prefix; renaming the parameter to match the field would make
     * this line assign the parameter to itself.
     */
    public void setJournalAccounts(int journalAccounts) {
        JournalAccounts = journalAccounts;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }
}
