/*
 * Maps one page of teachers for the home list. Each row carries loginId, a photo URL and a first
 * name. TeacherDetailActivity receives loginId as "id" and sends it as teacherId.
 */
package com.valnorix.android.student.bean;

import java.util.List;

/**
 * teacherInfo/list. loginId is also the teacher's call target id.
 */
public class OGSHomeListEntity extends BaseEntity<OGSHomeListEntity.DataBean> {

    public static class DataBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {
            private String loginId;
            private String chatHeadUrl;
            private String firstName;

            public String getLoginId() {
                return loginId;
            }

            public String getChatHeadUrl() {
                return chatHeadUrl;
            }

            public String getFirstName() {
                return firstName;
            }
        }
    }
}
