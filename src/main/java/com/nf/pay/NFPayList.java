/*
 * A fastjson-bound group of NFPayData records under key mValue, tagged with an int mType. addData
 * and size work directly on that list.
 */
package com.nf.pay;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

//本类不可以剔除成员变量和方法，fastjson由于需要解析用到
public class NFPayList {
    @JSONField(name = "mType")
    public int mType;
    @JSONField(name = "mValue")
    public List<NFPayData> mValue = new ArrayList<>();

    public void addData(NFPayData payData) {
        mValue.add(payData);
    }

    public int size() {
        return mValue.size();
    }
}
