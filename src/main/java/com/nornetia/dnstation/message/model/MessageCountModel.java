package com.nornetia.dnstation.message.model;

import com.quararex.dna.model2.BaseModel;

import java.util.Map;

public class MessageCountModel extends BaseModel<Map<String, Integer>> {
}
