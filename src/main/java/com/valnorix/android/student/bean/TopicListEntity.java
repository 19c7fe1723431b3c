/*
 * Data is a plain list of topic categories, each with categoryName and categoryNameEn. There is no
 * id field, so a category is known only by its names.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * topicCategory/list
 */
public class TopicListEntity extends BaseEntity<List<TopicListEntity.DataBean>> {

    public static class DataBean {
        private String categoryName;
        private String categoryNameEn;

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryNameEn() {
            return categoryNameEn;
        }
    }
}
