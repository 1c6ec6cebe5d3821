/*
 * JSON model wrapping a growable list serialized under "mValue"; add appends to it and accepts
 * duplicates and nulls.
 */
package com.nf.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ListModel<K> extends JsonModel {

  @JSONField(name = "mValue")
  public List<K> values = new ArrayList<K>();

  public void add(K k) {
    values.add(k);
  }
}
