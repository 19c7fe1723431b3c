/*
 * Unlike the paged entities, data is a plain list of carousel items, and each item holds only a
 * picture URL.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * studentCarousel/list
 */
public class OGSHomeBannerEntity extends BaseEntity<List<OGSHomeBannerEntity.DataBean>> {

    public static class DataBean {
        private String pictureUrl;

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
