package com.prilanor.dev.Bean;

/**
 * 测试交卷（qbuserrecordtest）的应答，只读 code 与 msg。
 */
public class QbuserrecordtestBean extends BaseSupBean {
}
