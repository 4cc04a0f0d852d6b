package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommHouseData;

import java.io.Serializable;
import java.util.List;

/**
 * /app/workspace/project-info：楼盘详情
 */
public class AdvHouse {
    private AdvHouseData data;

    public AdvHouseData getData() {
        return data;
    }

    public static class AdvHouseData extends CommHouseData {
        private String project_type;
        private String address;
        private String lat;
        private String lng;
        private String tel;
        private String price_scope;
        private String project_intro;
        private String sale_company;
        private String sale_level;
        private String start_time;
        private String end_time;
        private String preferential_policy;
        private String commission_explain;
        private String is_show_commission;
        private String reason;
        private String is_backed_guide;
        private String backed_guide;
        private String share_img;
        private String project_provider_name;
        private String project_provider_mobile;
        private List<String> shuffling_figure;
        /** JSON 文字(可能带转义)，读取方按 List<ProjectCommissionArr> 解析 */
        private String project_commission_arr;
        private List<ProjectDoor> project_dool;
        private List<ProjectDatum> project_resource;

        public String getProject_type() {
            return project_type;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getTel() {
            return tel;
        }

        public String getPrice_scope() {
            return price_scope;
        }

        public String getProject_intro() {
            return project_intro;
        }

        public String getSale_company() {
            return sale_company;
        }

        public String getSale_level() {
            return sale_level;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPreferential_policy() {
            return preferential_policy;
        }

        public String getCommission_explain() {
            return commission_explain;
        }

        public String getIs_show_commission() {
            return is_show_commission;
        }

        public String getReason() {
            return reason;
        }

        public String getIs_backed_guide() {
            return is_backed_guide;
        }

        public String getBacked_guide() {
            return backed_guide;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getProject_provider_name() {
            return project_provider_name;
        }

        public String getProject_provider_mobile() {
            return project_provider_mobile;
        }

        public List<String> getShuffling_figure() {
            return shuffling_figure;
        }

        public String getProject_commission_arr() {
            return project_commission_arr;
        }

        public List<ProjectDoor> getProject_dool() {
            return project_dool;
        }

        public List<ProjectDatum> getProject_resource() {
            return project_resource;
        }

        public static class ProjectCommissionArr implements Serializable {
            private String project_type;
            private String commission_type;
            private String commission_text;
            private List<CommissionContent> commission_content;

            public String getProject_type() {
                return project_type;
            }

            public String getCommission_type() {
                return commission_type;
            }

            public String getCommission_text() {
                return commission_text;
            }

            public List<CommissionContent> getCommission_content() {
                return commission_content;
            }

            public static class CommissionContent implements Serializable {
                private String title;
                private String before_num;
                private String before_num_type;
                private String before_cash_prize;
                private String after_num;
                private String after_num_type;
                private String after_cash_prize;

                public String getTitle() {
                    return title;
                }

                public String getBefore_num() {
                    return before_num;
                }

                public String getBefore_num_type() {
                    return before_num_type;
                }

                public String getBefore_cash_prize() {
                    return before_cash_prize;
                }

                public String getAfter_num() {
                    return after_num;
                }

                public String getAfter_num_type() {
                    return after_num_type;
                }

                public String getAfter_cash_prize() {
                    return after_cash_prize;
                }
            }
        }

        public static class ProjectDoor implements Serializable {
            private String house_type;
            private String proportion;
            private String average_price;
            private String total_price;

            public String getHouse_type() {
                return house_type;
            }

            public String getProportion() {
                return proportion;
            }

            public String getAverage_price() {
                return average_price;
            }

            public String getTotal_price() {
                return total_price;
            }
        }

        public static class ProjectDatum implements Serializable {
            private String id;
            private String file_name;
            private String path;

            public String getId() {
                return id;
            }

            public String getFile_name() {
                return file_name;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
