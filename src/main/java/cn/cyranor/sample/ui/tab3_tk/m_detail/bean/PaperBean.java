/*
 * Carries one paper-list response: a boxed status code and a wrapper whose data list holds papers.
 * Each paper has an id, name, category, sale flag, price and question count, all boxed.
 */
package cn.cyranor.sample.ui.tab3_tk.m_detail.bean;

import java.util.List;

/**
 * 试卷列表
 */
public class PaperBean {

    /**
     * msg and success are held but have no accessors, so only status and response can be read.
     */
    private String msg;
    private ResponseBean response;
    private Integer status;
    private Boolean success;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Returns the boxed value, which is null if never set; comparing it with an int unboxes it and
     * throws on null.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * TkDetailActivity asks only for the first page, so only data is read.
     */
    public static class ResponseBean {

        /**
         * Stays null until setData is called; nothing here defaults it to an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One paper, with the same field names and types as SjDetailBean's paper.
         */
        public static class DataBean {

            private Integer Id;
            private String Name;
            /**
             * 0 课程专属, 1 VIP专属, 2 免费. The adapter unboxes it, so it must be set.
             */
            private Integer Category;
            /**
             * 1 when the paper may be bought on its own.
             */
            private Integer IsSale;
            /**
             * Boxed, so a missing price stays null rather than 0.0, and unboxing it then throws.
             */
            private Double Price;
            private Integer QuestionCount;

            public Integer getId() {
                return Id;
            }

            public void setId(Integer Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public Integer getCategory() {
                return Category;
            }

            public void setCategory(Integer Category) {
                this.Category = Category;
            }

            public Integer getIsSale() {
                return IsSale;
            }

            public void setIsSale(Integer IsSale) {
                this.IsSale = IsSale;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double Price) {
                this.Price = Price;
            }

            public Integer getQuestionCount() {
                return QuestionCount;
            }

            public void setQuestionCount(Integer QuestionCount) {
                this.QuestionCount = QuestionCount;
            }
        }
    }
}
