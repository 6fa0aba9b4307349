/*
 * Shop item model filled from a server JSON object, shown in lists as view type 1 through the
 * ViewTyped interface. The no-arg constructor leaves every field null.
 */
package app.shop.model;

import app.ui.adapters.ViewTyped;

import com.alibaba.fastjson.JSONObject;

/**
 * 商品
 */
public class Goods implements ViewTyped {
    public Long goodsId;// ID

    public String title;// 标题
    public String content;// 描述
    public String icon;// 图标
    public Integer price;// 价格
    public Integer costScore;// 积分
    public Integer inventory;// 库存
    public Integer discount;// 折扣
    public Integer postageFee;// 邮费

    /**
     * fastjson getLong and getInteger return null for absent keys, so any numeric field here may
     * be null and callers must unbox with care.
     */
    public Goods(JSONObject root) {
        goodsId = root.getLong("id");
        title = root.getString("title");// 标题
        content = root.getString("content");// 描述
        icon = root.getString("icon");// 图标
        price = root.getInteger("price");// 价格
        costScore = root.getInteger("costScore");// 积分
        Integer earnScores = root.getInteger("earnScores");// 赠送积分
        inventory = root.getInteger("inventory");// 库存
        discount = root.getInteger("discount");// 折扣
        postageFee = root.getInteger("postageFee");// 邮费
        Integer vipDays = root.getInteger("vipDays");// VIP天数
        Integer seq = root.getInteger("seq");
        String type = root.getString("type");
    }

    public Goods() {
    }

    @Override
    public int getViewType() {
        // Every Goods row reports the same fixed view type, so an adapter mixing row kinds can
        // tell goods rows apart by this value.
        return 1;
    }
}
