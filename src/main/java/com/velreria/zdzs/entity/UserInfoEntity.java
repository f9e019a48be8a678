package com.velreria.zdzs.entity;

/**
 * The signed-in user: id and token sign each request; money is the balance.
 */
public class UserInfoEntity extends BaseEntity {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String token;
        private String money;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
