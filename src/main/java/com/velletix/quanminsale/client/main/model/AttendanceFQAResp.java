/*
 * Response model for the attendance FQA request: the CommonData base plus a data object whose
 * single field is the fqa text.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.me.model.CommonData;

/**
 * @Description 签到界面的FQA
 */
public class AttendanceFQAResp extends CommonData {
    
    private FqaData data;

    public FqaData getData() {
        return data;
    }

    public void setData(FqaData data) {
        this.data = data;
    }

    /**
     * Holds only the fqa string, which stays null if the response leaves it out.
     */
    public static class FqaData {
        private String fqa;

        public String getFqa() {
            return fqa;
        }

        public void setFqa(String fqa) {
            this.fqa = fqa;
        }
    }
}
