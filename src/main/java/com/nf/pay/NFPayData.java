/*
 * Holds one purchase or product record that fastjson fills. Each public field is bound through
 * @JSONField to a JSON key spelled exactly like the field, so renaming a field keeps the wire
 * format but editing an annotation changes it.
 */
package com.nf.pay;

import com.alibaba.fastjson.annotation.JSONField;

//本类不可以剔除代码，fastjson由于需要解析用到
public class NFPayData {

    @JSONField(name = "mPrice")
    public String mPrice;
    @JSONField(name = "mPriceAmountMicros")
    public long mPriceAmountMicros;
    @JSONField(name = "mPriceCurrencyCode")
    public String mPriceCurrencyCode;
    @JSONField(name = "mProductId")
    public String mProductId;
    @JSONField(name = "mPayType")
    public int mPayType;
    @JSONField(name = "mStatus")
    public int mStatus;
    @JSONField(name = "mPayId")
    public int mPayId;
    /**
     * Stays 0 when the parsed JSON has no mPurchaseTime key.
     */
    @JSONField(name = "mPurchaseTime")
    public long mPurchaseTime = 0;
}
