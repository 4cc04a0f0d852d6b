/*
 * Holds a task response: a CommState status and a TaskData payload that extends CommPage, adding a
 * finish_count string and a list of Data task entries. TaskData and its Data are non-static inner
 * classes, so an entry can only be built through an enclosing chain, holder.new TaskData() and
 * then taskData.new Data(). Every value is stored and returned unchanged, with no parsing or
 * checks.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 新手任务数据
 */

public class NoviceTaskData {

    private TaskData data;

    private CommState state;

    public TaskData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(TaskData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class TaskData extends CommPage {

        /**
         * Not computed from the list below; nothing here keeps finish_count and the list
         * consistent.
         */
        private String finish_count;

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public String getFinish_count() {
            return finish_count;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public void setFinish_count(String finish_count) {
            this.finish_count = finish_count;
        }

        /**
         * Inside TaskData the name Data means this entry class; from outside it is
         * NoviceTaskData.TaskData.Data, a different type from the Data payload classes of the
         * other holders.
         */
        public class Data {

            private String created_at;

            private String desc;

            private String id;

            private String jump_view;

            private String money;

            private String status;

            private String title;

            public String getCreated_at() {
                return created_at;
            }

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getJump_view() {
                return jump_view;
            }

            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setJump_view(String jump_view) {
                this.jump_view = jump_view;
            }

            /**
             * money comes in as text and is stored without any numeric check.
             */
            public void setMoney(String money) {
                this.money = money;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
