/*
 * Reuses MealOrderPushMessage, so school notices open the web article page.
 */
package com.velriro.lxq.manager.exteranal.push.bean;

public class SchoolNoticePushBean extends BasePushBean {

    public SchoolNoticePushBean() {
        super(new MealOrderPushMessage());
    }
}
