/*
 * Read-only record of one evaluation: the house id, the reviewer's nickname, picture and address,
 * a creation time, the content text and three grade values. All three grades are strings, so
 * numeric use needs parsing and a null check. HistoryBean holds lists of these records.
 */
package com.zenrizo.tonglian.model.entity.mine;

public class EvaluateBean {

    private int house_id;
    private String user_nick;
    private String user_pic;
    private String external_address;
    private String create_time;
    private String evaluate_content;
    /**
     * evaluate_grade, evaluate_grade_attitude and evaluate_grade_clothing are separate fields;
     * none is computed from the others here.
     */
    private String evaluate_grade;
    private String evaluate_grade_attitude;
    private String evaluate_grade_clothing;

    public int getHouse_id() {
        return house_id;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getExternal_address() {
        return external_address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public String getEvaluate_grade() {
        return evaluate_grade;
    }

    public String getEvaluate_grade_attitude() {
        return evaluate_grade_attitude;
    }

    public String getEvaluate_grade_clothing() {
        return evaluate_grade_clothing;
    }
}
