/*
 * Holds one consumption record as plain strings: order number, trade time, amount, game status,
 * payment status and game name. It has getters, setters and a multi-line toString for logging.
 * Nothing converts or checks the values, and the amount stays text, so any arithmetic on it needs
 * parsing first.
 */
package com.hg.sdk.models;

/**
 * 消费记录实体类
 */

public class HGConsumeOrderParams {

    private String orderid; // 订单号
    private String create_time; // 交易时间
    private String pay_money; // 交易金额
    private String game_status; // 游戏状态
    private String order_status; // 支付状态
    private String subject; // 游戏名

    @Override
    public String toString() {
        // Puts each field on its own line after a newline and opens each value with a quote that
        // is never closed, so output reads like orderid='A1 followed by a line break; unset fields
        // print as null.
        return "HGConsumeOrderParams{" +
                "\norderid='" + orderid +
                "\n, create_time='" + create_time +
                "\n, pay_money='" + pay_money +
                "\n, game_status='" + game_status +
                "\n, order_status='" + order_status +
                "\n, subject='" + subject +
                "\n}";
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
