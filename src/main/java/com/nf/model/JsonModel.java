/*
 * Base for models whose toString returns the fastjson JSON text of the whole object.
 */
package com.nf.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

public class JsonModel {
  @JSONField(serialize = false)
  @Override
  public String toString() {
    return JSON.toJSONString(this);
  }
}
