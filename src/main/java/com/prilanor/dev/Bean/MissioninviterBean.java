package com.prilanor.dev.Bean;

/**
 * 与 dao.MissioninviterBean 同一结构，嵌套类即其 DataBean、ListBean，列表可在两处之间传递
 */
public class MissioninviterBean extends com.prilanor.dev.dao.MissioninviterBean {
}
