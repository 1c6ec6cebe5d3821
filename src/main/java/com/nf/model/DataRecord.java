/*
 * Holds one keyed string value with its source and data type. JSONField maps each field to an
 * m-prefixed JSON name, and transient fields stay out of the JSON.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

public class DataRecord extends JsonModel{

  @JSONField(name = "mSource")
  public int source = 0;

  @JSONField(name = "mKey")
  public String key = "";

  @JSONField(name = "mDataType")
  public int dataType;

  @JSONField(name = "mValue")
  public String value = "";

  public transient int cachedIndex = 0;

  public transient boolean dirty = false;

}
